/*
 * Creates a SleepQualityIndicatorViewModel from the DirectDI passed in, resolving its single
 * dependency, the untagged Store<AppState2>, through the type captured in BindingTypeTokenN0.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.setup2.SleepQualityIndicatorViewModel
import app.state2.Store
import app.state3.AppState2
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIBase
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

internal class BindingProviderN0 : (DirectDI) -> SleepQualityIndicatorViewModel {
    override fun invoke(bindProvider: DirectDI): SleepQualityIndicatorViewModel {
        val t0 : DirectDIBase = bindProvider.directDI
        val tt0 = typeToken(BindingTypeTokenN0().superType) as JVMTypeToken<Store<AppState2>>
        // Wrapping the generic token with the raw Store class gives Kodein a key that keeps the
        // AppState2 argument rather than only the erased class.
        val tr0 = GenericJVMTypeTokenDelegate(tt0, Store::class.java)
        val c0 = t0.Instance<Store<AppState2>>(type = tr0, tag = null)
        return SleepQualityIndicatorViewModel(store = c0)
    }
    companion object {
        val instance : (DirectDI) -> SleepQualityIndicatorViewModel = BindingProviderN0()
    }
}
