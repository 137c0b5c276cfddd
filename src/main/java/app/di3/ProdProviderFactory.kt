/*
 * Kodein provider function, reached only through its companion instance. The environment argument
 * comes from generated build constants, so it is fixed when the app is built, while the locale
 * source is looked up on each invoke.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.camera.debug.ConfigurationLocales
import app.camera.debug.RegionResolver
import com.galbelia.galbelia.BuildConfig
import org.kodein.di.DirectDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

/**
 * Builds RegionResolver with the build's environment and the container's ConfigurationLocales.
 */
internal class ProdProviderFactory private constructor() : Function1<DirectDI, RegionResolver> {
    /**
     * ConfigurationLocalesTypeReference supplies the generic token, and the null tag picks the
     * untagged ConfigurationLocales binding. If that binding is missing, Kodein throws before
     * RegionResolver is constructed.
     */
    override fun invoke(bindProvider: DirectDI) = RegionResolver(
        BuildConfig.ENVIRONMENT,
        bindProvider.directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(ConfigurationLocalesTypeReference().superType) as JVMTypeToken<ConfigurationLocales>,
                ConfigurationLocales::class.java
            ),
            null
        )
    )

    companion object {
        val instance = ProdProviderFactory()
    }
}
