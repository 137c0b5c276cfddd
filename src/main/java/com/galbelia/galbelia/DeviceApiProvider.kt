/*
 * Looks up DeviceApi in the application's Kodein container on each call. It builds the token from
 * DeviceApiTypeRef and pairs it with the raw class. The companion holds the single instance.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import app.remote.DeviceApi
import org.kodein.di.direct
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

internal class DeviceApiProvider private constructor() : () -> DeviceApi {
    override fun invoke(): DeviceApi {
        val app = GalbeLiaApp.instance
        val token = typeToken(DeviceApiTypeRef().superType) as JVMTypeToken<DeviceApi>
        // Passing tag = null restricts the lookup to the untagged DeviceApi binding.
        return app.di.direct.directDI.Instance(GenericJVMTypeTokenDelegate(token, DeviceApi::class.java), tag = null)
    }

    companion object {
        val instance = DeviceApiProvider()
    }
}
