/*
 * Looks up DeviceApi in the Kodein container using DeviceApiTypeRefB. That reference captures the
 * same type as DeviceApiTypeRef and the tag is null, so this reaches the same untagged binding as
 * DeviceApiProvider.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import app.remote.DeviceApi
import org.kodein.di.direct
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

internal class DeviceApiProviderB private constructor() : () -> DeviceApi {
    override fun invoke(): DeviceApi {
        val app = GalbeLiaApp.instance
        val token = typeToken(DeviceApiTypeRefB().superType) as JVMTypeToken<DeviceApi>
        return app.di.direct.directDI.Instance(GenericJVMTypeTokenDelegate(token, DeviceApi::class.java), tag = null)
    }

    companion object {
        val instance = DeviceApiProviderB()
    }
}
