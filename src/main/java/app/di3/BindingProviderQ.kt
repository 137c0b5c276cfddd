/*
 * Assembles a RegistrationCompleteViewModel from two untagged Kodein lookups: Store<AppState2>
 * through BindingTypeTokenQ and MediaUrlResolver through BindingTypeTokenQB, the latter passed
 * under the parameter name imageReferenceLoader.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.camera.debug.MediaUrlResolver
import app.setup2.RegistrationCompleteViewModel
import app.state2.Store
import app.state3.AppState2
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIBase
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

internal class BindingProviderQ : (DirectDI) -> RegistrationCompleteViewModel {
    override fun invoke(bindProvider: DirectDI): RegistrationCompleteViewModel {
        val t0 : DirectDIBase = bindProvider.directDI
        // superType reads Store<AppState2> from BindingTypeTokenQ's type argument; the cast is
        // unchecked.
        val tt0 = typeToken(BindingTypeTokenQ().superType) as JVMTypeToken<Store<AppState2>>
        val tr0 = GenericJVMTypeTokenDelegate(tt0, Store::class.java)
        val c0 = t0.Instance<Store<AppState2>>(type = tr0, tag = null)
        val t1 : DirectDIBase = bindProvider.directDI
        // Second lookup repeats the same token-and-delegate steps for MediaUrlResolver, a plain
        // type whose token and raw class coincide.
        val tt1 = typeToken(BindingTypeTokenQB().superType) as JVMTypeToken<MediaUrlResolver>
        val tr1 = GenericJVMTypeTokenDelegate(tt1, MediaUrlResolver::class.java)
        val c1 = t1.Instance<MediaUrlResolver>(type = tr1, tag = null)
        return RegistrationCompleteViewModel(store = c0, imageReferenceLoader = c1)
    }
    companion object {
        val instance : (DirectDI) -> RegistrationCompleteViewModel = BindingProviderQ()
    }
}
