/*
 * Supplies SockTutorialSleepSafetyViewModel instances: invoke asks Kodein for the untagged
 * Store<AppState2>, typed by BindingTypeTokenS, and passes it as store.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.setup2.SockTutorialSleepSafetyViewModel
import app.state2.Store
import app.state3.AppState2
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIBase
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

internal class BindingProviderS : (DirectDI) -> SockTutorialSleepSafetyViewModel {
    override fun invoke(bindProvider: DirectDI): SockTutorialSleepSafetyViewModel {
        val t0 : DirectDIBase = bindProvider.directDI
        val tt0 = typeToken(BindingTypeTokenS().superType) as JVMTypeToken<Store<AppState2>>
        val tr0 = GenericJVMTypeTokenDelegate(tt0, Store::class.java)
        // Instance is called with an explicit token and null tag, matching only the untagged
        // binding of the full Store<AppState2> type.
        val c0 = t0.Instance<Store<AppState2>>(type = tr0, tag = null)
        return SockTutorialSleepSafetyViewModel(store = c0)
    }
    companion object {
        val instance : (DirectDI) -> SockTutorialSleepSafetyViewModel = BindingProviderS()
    }
}
