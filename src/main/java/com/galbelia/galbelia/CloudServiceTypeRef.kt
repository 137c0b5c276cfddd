package com.galbelia.galbelia

import app.analytics.CloudService
import org.kodein.type.TypeReference

/**
 * Type token capturing CloudService for container lookups.
 */
internal class CloudServiceTypeRef : TypeReference<CloudService>()
