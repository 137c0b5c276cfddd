/*
 * Captures DeviceApi as a runtime supertype, the same type that DeviceApiTypeRef captures.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import app.remote.DeviceApi
import org.kodein.type.TypeReference

class DeviceApiTypeRefB : TypeReference<DeviceApi>()
