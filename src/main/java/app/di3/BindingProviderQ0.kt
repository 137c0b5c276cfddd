/*
 * Produces a StoreViewModel whose only constructor argument is the Store<AppState2> Kodein returns
 * for BindingTypeTokenQ0's captured type under no tag.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.setup2.StoreViewModel
import app.state2.Store
import app.state3.AppState2
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIBase
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

internal class BindingProviderQ0 : (DirectDI) -> StoreViewModel {
    override fun invoke(bindProvider: DirectDI): StoreViewModel {
        val t0 : DirectDIBase = bindProvider.directDI
        val tt0 = typeToken(BindingTypeTokenQ0().superType) as JVMTypeToken<Store<AppState2>>
        val tr0 = GenericJVMTypeTokenDelegate(tt0, Store::class.java)
        val c0 = t0.Instance<Store<AppState2>>(type = tr0, tag = null)
        return StoreViewModel(store = c0)
    }
    companion object {
        /**
         * Single reusable provider instance; the class keeps no state between invoke calls, so one
         * object can back the binding.
         */
        val instance : (DirectDI) -> StoreViewModel = BindingProviderQ0()
    }
}
