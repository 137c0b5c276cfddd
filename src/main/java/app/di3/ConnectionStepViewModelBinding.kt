/*
 * Builds a ConnectionStepViewModel from the container's Store<AppState2>, which is looked up again
 * on every call of the lambda.
 */
package app.di3

import org.kodein.di.DirectDI
import org.kodein.di.instance
import app.setup2.ConnectionStepViewModel
import app.state3.AppState2
import app.state2.Store

internal val ConnectionStepViewModelBinding: DirectDI.() -> ConnectionStepViewModel = {
    val store = instance<Store<AppState2>>()
    ConnectionStepViewModel(store)
}
