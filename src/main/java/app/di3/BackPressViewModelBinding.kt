/*
 * Builds a BackPressViewModel from the container's Store<AppState2>, which is looked up again each
 * time the lambda runs.
 */
package app.di3

import org.kodein.di.DirectDI
import org.kodein.di.instance
import app.setup2.BackPressViewModel
import app.state3.AppState2
import app.state2.Store

internal val BackPressViewModelBinding: DirectDI.() -> BackPressViewModel = {
    val store = instance<Store<AppState2>>()
    BackPressViewModel(store)
}
