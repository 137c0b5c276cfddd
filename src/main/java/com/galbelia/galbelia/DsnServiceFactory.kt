/*
 * Builds a ControlService for a given dsn string through a Kodein factory binding that takes a
 * String argument. Each call builds two tokens, one for the String argument and one for
 * ControlService. It then fetches the factory from the container and applies it to the dsn. The
 * companion holds the single instance.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import app.camera.requestlog.ControlService
import org.kodein.di.direct
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

internal class DsnServiceFactory private constructor() : (String) -> ControlService {
    companion object {
        val instance = DsnServiceFactory()
    }

    override fun invoke(dsn: String): ControlService {
        val app = GalbeLiaApp.instance
        val argToken = typeToken(StringTypeRef().superType) as JVMTypeToken<String>
        val serviceToken = typeToken(ControlServiceTypeRef().superType) as JVMTypeToken<ControlService>
        // A factory binding is needed here, not an instance binding, because the service depends
        // on the dsn argument. Both the argument type and the result type must match the binding
        // or the lookup cannot find it.
        val factory: (@ParameterName("dsn") String) -> ControlService =
            app.di.direct.Factory(
                argType = GenericJVMTypeTokenDelegate(argToken, String::class.java),
                type = GenericJVMTypeTokenDelegate(serviceToken, ControlService::class.java),
                tag = null
            )
        // The factory is fetched anew on every invoke and is never cached here.
        return factory(dsn)
    }
}
