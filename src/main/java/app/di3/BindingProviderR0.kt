/*
 * Builds a SupportViewModel around the Store<AppState2> that Kodein resolves with no tag, using
 * the type held by BindingTypeTokenR0.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.setup2.SupportViewModel
import app.state2.Store
import app.state3.AppState2
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIBase
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

internal class BindingProviderR0 : (DirectDI) -> SupportViewModel {
    override fun invoke(bindProvider: DirectDI): SupportViewModel {
        val t0 : DirectDIBase = bindProvider.directDI
        val tt0 = typeToken(BindingTypeTokenR0().superType) as JVMTypeToken<Store<AppState2>>
        // The delegate joins the generic token to the raw Store class so the lookup key carries
        // the full parameterised type.
        val tr0 = GenericJVMTypeTokenDelegate(tt0, Store::class.java)
        val c0 = t0.Instance<Store<AppState2>>(type = tr0, tag = null)
        return SupportViewModel(store = c0)
    }
    companion object {
        val instance : (DirectDI) -> SupportViewModel = BindingProviderR0()
    }
}
