/*
 * Builds a SockSetupViewModel from the container's Store<AppState2> and DispatcherProvider, looked
 * up in that order on every call.
 */
package app.di3

import app.network.DispatcherProvider
import org.kodein.di.DirectDI
import org.kodein.di.instance
import app.setup2.SockSetupViewModel
import app.state3.AppState2
import app.state2.Store

internal val HandlerProviderBinding: DirectDI.() -> SockSetupViewModel = {
    val store = instance<Store<AppState2>>()
    val dispatcherProvider = instance<DispatcherProvider>()
    SockSetupViewModel(store, dispatcherProvider)
}
