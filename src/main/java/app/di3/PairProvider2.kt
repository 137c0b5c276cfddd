/*
 * Kodein factory that constructs a HomeViewModel from a DirectDI by resolving a Store<AppState2>
 * and a MediaUrlResolver with explicit type tokens. The nested TypeReference subclasses capture
 * each full type, which is paired with its raw class so the lookup key keeps its generic
 * arguments. The MediaUrlResolver is passed as imageReferenceLoader.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.camera.debug.MediaUrlResolver
import app.dashboard.HomeViewModel
import app.state2.Store
import app.state3.AppState2
import org.kodein.di.DirectDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

object PairProvider2 : (DirectDI) -> HomeViewModel {
    override fun invoke(bindProvider: DirectDI): HomeViewModel {
        val hereExactlyTypeToken: GenericJVMTypeTokenDelegate<Store<AppState2>> =
            GenericJVMTypeTokenDelegate(
                typeToken(ResponseTypeReference().superType) as JVMTypeToken<Store<AppState2>>,
                Store::class.java
            )
        val hereExactlyTypeToken2: GenericJVMTypeTokenDelegate<MediaUrlResolver> =
            GenericJVMTypeTokenDelegate(
                typeToken(SettingsTypeReference().superType) as JVMTypeToken<MediaUrlResolver>,
                MediaUrlResolver::class.java
            )
        return HomeViewModel(
            store = bindProvider
                .directDI
                .Instance(hereExactlyTypeToken),
            imageReferenceLoader = bindProvider
                .directDI
                .Instance(hereExactlyTypeToken2)
        )
    }

    internal class ResponseTypeReference : TypeReference<Store<AppState2>>()
    /**
     * Captures MediaUrlResolver. ResponseTypeReference above is nested here, so it is a different
     * class from the same-named classes in the other providers.
     */
    internal class SettingsTypeReference : TypeReference<MediaUrlResolver>()
}
