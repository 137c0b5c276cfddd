package com.galbelia.galbelia

import api.ApiService
import org.kodein.type.TypeReference

/**
 * Type token for ApiService, the same type as ApiServiceTypeRef.
 */
internal class UserApiTypeRef : TypeReference<ApiService>()
