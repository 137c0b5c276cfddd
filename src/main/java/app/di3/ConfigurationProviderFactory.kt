/*
 * Kodein provider function that builds a ConfigurationLocales from the container's untagged
 * Configuration binding. Callers reach it through its single companion instance.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import android.content.res.Configuration
import app.camera.debug.ConfigurationLocales
import org.kodein.di.DirectDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

internal class ConfigurationProviderFactory private constructor() : Function1<DirectDI, ConfigurationLocales> {
    /**
     * Resolves Configuration by pairing its generic token with the raw class. The null tag selects
     * the untagged binding, and Kodein throws if none exists.
     */
    override fun invoke(bindProvider: DirectDI) = ConfigurationLocales(
        bindProvider.directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(ConfigurationTypeReference().superType) as JVMTypeToken<Configuration>,
                Configuration::class.java
            ),
            null
        )
    )

    companion object {
        val instance = ConfigurationProviderFactory()
    }
}
