package com.galbelia.galbelia

import app.remote.DeviceApi
import org.kodein.type.TypeReference

/**
 * Same DeviceApi type as DeviceApiTypeRef, so both reach the same binding.
 */
class DeviceApiTypeRefB : TypeReference<DeviceApi>()
