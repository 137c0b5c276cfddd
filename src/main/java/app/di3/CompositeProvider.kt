/*
 * Kodein factory that builds a SetupViewModel from a DirectDI by resolving a Store<AppState2> and
 * a BuildInfo through explicit generic type tokens. Each token pairs the full type captured by a
 * nested TypeReference subclass with the raw JVM class. The resolved BuildInfo is passed as
 * wifiInfoProvider.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.debug.BuildInfo
import app.setup2.SetupViewModel
import app.state2.Store
import app.state3.AppState2
import org.kodein.di.DirectDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

object CompositeProvider : (DirectDI) -> SetupViewModel {
    override fun invoke(bindProvider: DirectDI): SetupViewModel {
        // The nested subclass records Store<AppState2> in its generic supertype, which erasure
        // would drop from Store::class.java alone, so AppState2 stays part of the lookup key.
        val hereExactlyTypeToken: GenericJVMTypeTokenDelegate<Store<AppState2>> =
            GenericJVMTypeTokenDelegate(
                typeToken(ResponseTypeReference().superType) as JVMTypeToken<Store<AppState2>>,
                Store::class.java
            )
        val hereExactlyTypeToken2: GenericJVMTypeTokenDelegate<BuildInfo> =
            GenericJVMTypeTokenDelegate(
                typeToken(CacheTypeReference().superType) as JVMTypeToken<BuildInfo>,
                BuildInfo::class.java
            )
        return SetupViewModel(
            store = bindProvider
                .directDI
                .Instance(hereExactlyTypeToken),
            wifiInfoProvider = bindProvider
                .directDI
                .Instance(hereExactlyTypeToken2)
        )
    }

    internal class ResponseTypeReference : TypeReference<Store<AppState2>>()
    internal class CacheTypeReference : TypeReference<BuildInfo>()
}
