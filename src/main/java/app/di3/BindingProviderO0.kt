/*
 * Constructs a MoveAsNeededViewModel on each invoke, giving it the Store<AppState2> that Kodein
 * resolves under no tag using BindingTypeTokenO0's captured generic type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.setup2.MoveAsNeededViewModel
import app.state2.Store
import app.state3.AppState2
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIBase
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

internal class BindingProviderO0 : (DirectDI) -> MoveAsNeededViewModel {
    override fun invoke(bindProvider: DirectDI): MoveAsNeededViewModel {
        // directDI exposes the DirectDIBase whose Instance overload accepts an explicit type token
        // and tag instead of a reified type.
        val t0 : DirectDIBase = bindProvider.directDI
        val tt0 = typeToken(BindingTypeTokenO0().superType) as JVMTypeToken<Store<AppState2>>
        val tr0 = GenericJVMTypeTokenDelegate(tt0, Store::class.java)
        val c0 = t0.Instance<Store<AppState2>>(type = tr0, tag = null)
        return MoveAsNeededViewModel(store = c0)
    }
    companion object {
        val instance : (DirectDI) -> MoveAsNeededViewModel = BindingProviderO0()
    }
}
