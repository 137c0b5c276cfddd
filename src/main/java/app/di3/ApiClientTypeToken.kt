/*
 * Captures CloudService as a reflected type key for container lookups.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.analytics.CloudService
import org.kodein.type.TypeReference

class ApiClientTypeToken : TypeReference<CloudService>()
