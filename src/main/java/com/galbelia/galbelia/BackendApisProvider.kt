/*
 * Looks up the BackendApis (ApiBundle) binding in the application's Kodein container each time it
 * is invoked. The constructor is private, so the companion instance is the only provider.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import app.api.ApiBundle as BackendApis
import org.kodein.di.direct
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

internal class BackendApisProvider private constructor() : () -> BackendApis {
    override fun invoke(): BackendApis {
        val app = GalbeLiaApp.instance
        // Subclassing TypeReference keeps the generic type at runtime. The cast narrows the token
        // to the JVM form that GenericJVMTypeTokenDelegate takes.
        val token = typeToken(BackendApisTypeRef().superType) as JVMTypeToken<BackendApis>
        return app.di.direct.directDI.Instance(GenericJVMTypeTokenDelegate(token, BackendApis::class.java), tag = null)
    }

    companion object {
        val instance = BackendApisProvider()
    }
}
