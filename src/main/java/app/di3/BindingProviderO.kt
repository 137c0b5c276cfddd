/*
 * Supplies SetupNavigationViewModel instances to Kodein: each invoke resolves the untagged
 * Store<AppState2> binding and constructs a new view model around it.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.setup2.SetupNavigationViewModel
import app.state2.Store
import app.state3.AppState2
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIBase
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

internal class BindingProviderO : (DirectDI) -> SetupNavigationViewModel {
    override fun invoke(bindProvider: DirectDI): SetupNavigationViewModel {
        val t0 : DirectDIBase = bindProvider.directDI
        val tt0 = typeToken(BindingTypeTokenO().superType) as JVMTypeToken<Store<AppState2>>
        val tr0 = GenericJVMTypeTokenDelegate(tt0, Store::class.java)
        val c0 = t0.Instance<Store<AppState2>>(type = tr0, tag = null)
        return SetupNavigationViewModel(store = c0)
    }
    companion object {
        /**
         * Shared function value for registering this provider; BindingProviderO has no fields, so
         * one instance can serve every call of invoke.
         */
        val instance : (DirectDI) -> SetupNavigationViewModel = BindingProviderO()
    }
}
