/*
 * Builds a DreamSetupViewModel from two Kodein lookups done in sequence: the untagged
 * Store<AppState2>, via BindingTypeTokenP, and the untagged DispatcherProvider, via
 * BindingTypeTokenPB, passed as store and dispatchers.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.network.DispatcherProvider
import app.setup2.DreamSetupViewModel
import app.state2.Store
import app.state3.AppState2
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIBase
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

internal class BindingProviderP : (DirectDI) -> DreamSetupViewModel {
    override fun invoke(bindProvider: DirectDI): DreamSetupViewModel {
        val t0 : DirectDIBase = bindProvider.directDI
        val tt0 = typeToken(BindingTypeTokenP().superType) as JVMTypeToken<Store<AppState2>>
        // The raw Store class plus the token keep the AppState2 argument in the lookup key.
        val tr0 = GenericJVMTypeTokenDelegate(tt0, Store::class.java)
        val c0 = t0.Instance<Store<AppState2>>(type = tr0, tag = null)
        val t1 : DirectDIBase = bindProvider.directDI
        // DispatcherProvider is not generic, so its token and the raw class given to the delegate
        // describe the same type.
        val tt1 = typeToken(BindingTypeTokenPB().superType) as JVMTypeToken<DispatcherProvider>
        val tr1 = GenericJVMTypeTokenDelegate(tt1, DispatcherProvider::class.java)
        val c1 = t1.Instance<DispatcherProvider>(type = tr1, tag = null)
        return DreamSetupViewModel(store = c0, dispatchers = c1)
    }
    companion object {
        val instance : (DirectDI) -> DreamSetupViewModel = BindingProviderP()
    }
}
