/*
 * Builds a WifiSetupViewModel2 from the container's Store<AppState2>, which is looked up again on
 * every call of the lambda.
 */
package app.di3

import org.kodein.di.DirectDI
import org.kodein.di.instance
import app.setup2.WifiSetupViewModel2
import app.state3.AppState2
import app.state2.Store

internal val WifiSetupViewModel2Binding: DirectDI.() -> WifiSetupViewModel2 = {
    val store = instance<Store<AppState2>>()
    WifiSetupViewModel2(store)
}
