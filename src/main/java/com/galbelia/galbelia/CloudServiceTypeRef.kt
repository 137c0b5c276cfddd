/*
 * Captures CloudService as a Kodein type token for type-keyed lookups.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import app.analytics.CloudService
import org.kodein.type.TypeReference

internal class CloudServiceTypeRef : TypeReference<CloudService>()
