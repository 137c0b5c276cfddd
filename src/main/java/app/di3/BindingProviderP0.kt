/*
 * Returns a DismissViewModel wired to the Store<AppState2> that Kodein resolves without a tag,
 * using the generic type captured by BindingTypeTokenP0.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.setup2.DismissViewModel
import app.state2.Store
import app.state3.AppState2
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIBase
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

internal class BindingProviderP0 : (DirectDI) -> DismissViewModel {
    override fun invoke(bindProvider: DirectDI): DismissViewModel {
        val t0 : DirectDIBase = bindProvider.directDI
        val tt0 = typeToken(BindingTypeTokenP0().superType) as JVMTypeToken<Store<AppState2>>
        val tr0 = GenericJVMTypeTokenDelegate(tt0, Store::class.java)
        // tag = null selects the binding registered without a tag; a Store<AppState2> binding
        // registered under a tag is not matched here.
        val c0 = t0.Instance<Store<AppState2>>(type = tr0, tag = null)
        return DismissViewModel(store = c0)
    }
    companion object {
        val instance : (DirectDI) -> DismissViewModel = BindingProviderP0()
    }
}
