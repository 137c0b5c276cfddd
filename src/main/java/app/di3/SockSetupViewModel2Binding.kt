/*
 * Builds a SockSetupViewModel2 from the container's Store<AppState2>, which is looked up again
 * each time the lambda runs.
 */
package app.di3

import org.kodein.di.DirectDI
import org.kodein.di.instance
import app.setup2.SockSetupViewModel2
import app.state3.AppState2
import app.state2.Store

internal val SockSetupViewModel2Binding: DirectDI.() -> SockSetupViewModel2 = {
    val store = instance<Store<AppState2>>()
    SockSetupViewModel2(store)
}
