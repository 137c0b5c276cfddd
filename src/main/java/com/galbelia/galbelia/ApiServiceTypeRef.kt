/*
 * Captures the full ApiBundle type as a Kodein type token for lookups by type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import app.api.ApiBundle as ApiService
import org.kodein.type.TypeReference

internal class ApiServiceTypeRef : TypeReference<ApiService>()
