/*
 * Captures DeviceApi as a runtime supertype, from which Kodein type tokens are built.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import app.remote.DeviceApi
import org.kodein.type.TypeReference

class DeviceApiTypeRef : TypeReference<DeviceApi>()
