/*
 * Builds a SockRegistrationViewModel when Kodein calls this provider: invoke fetches the
 * Store<AppState2> bound with no tag and hands it over as the store argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.setup2.SockRegistrationViewModel
import app.state2.Store
import app.state3.AppState2
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIBase
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

internal class BindingProviderN : (DirectDI) -> SockRegistrationViewModel {
    override fun invoke(bindProvider: DirectDI): SockRegistrationViewModel {
        val t0 : DirectDIBase = bindProvider.directDI
        // superType yields the full generic Store<AppState2> captured by BindingTypeTokenN; the
        // cast is unchecked and only fixes the static type.
        val tt0 = typeToken(BindingTypeTokenN().superType) as JVMTypeToken<Store<AppState2>>
        val tr0 = GenericJVMTypeTokenDelegate(tt0, Store::class.java)
        val c0 = t0.Instance<Store<AppState2>>(type = tr0, tag = null)
        return SockRegistrationViewModel(store = c0)
    }
    companion object {
        val instance : (DirectDI) -> SockRegistrationViewModel = BindingProviderN()
    }
}
