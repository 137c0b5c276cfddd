/*
 * Creates a DreamEducationViewModel per invoke, supplying the untagged Store<AppState2> found
 * through the generic type captured by BindingTypeTokenR.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.setup2.DreamEducationViewModel
import app.state2.Store
import app.state3.AppState2
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIBase
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

internal class BindingProviderR : (DirectDI) -> DreamEducationViewModel {
    override fun invoke(bindProvider: DirectDI): DreamEducationViewModel {
        val t0 : DirectDIBase = bindProvider.directDI
        // A class literal would erase AppState2, so the type comes from the TypeReference
        // subclass's superType; the unchecked cast only sets the static type.
        val tt0 = typeToken(BindingTypeTokenR().superType) as JVMTypeToken<Store<AppState2>>
        val tr0 = GenericJVMTypeTokenDelegate(tt0, Store::class.java)
        val c0 = t0.Instance<Store<AppState2>>(type = tr0, tag = null)
        return DreamEducationViewModel(store = c0)
    }
    companion object {
        val instance : (DirectDI) -> DreamEducationViewModel = BindingProviderR()
    }
}
