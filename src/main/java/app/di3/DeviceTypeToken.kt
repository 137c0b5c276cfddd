/*
 * Captures TimeProvider as a reflected type key for container lookups.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.network.TimeProvider
import org.kodein.type.TypeReference

class DeviceTypeToken : TypeReference<TimeProvider>()
