/*
 * Builds a ConsentViewModel from the Store<AppState2> that the DirectDI receiver resolves on each
 * call.
 */
package app.di3

import org.kodein.di.DirectDI
import org.kodein.di.instance
import app.setup2.ConsentViewModel
import app.state3.AppState2
import app.state2.Store

internal val ConsentViewModelBinding: DirectDI.() -> ConsentViewModel = {
    val store = instance<Store<AppState2>>()
    ConsentViewModel(store)
}
