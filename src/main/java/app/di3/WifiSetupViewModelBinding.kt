/*
 * Builds a WifiSetupViewModel from the container's Store<AppState2> and MediaUrlResolver, both
 * looked up in that order on every call of the lambda.
 */
package app.di3

import app.camera.debug.MediaUrlResolver
import org.kodein.di.DirectDI
import org.kodein.di.instance
import app.setup2.WifiSetupViewModel
import app.state3.AppState2
import app.state2.Store

internal val WifiSetupViewModelBinding: DirectDI.() -> WifiSetupViewModel = {
    val store = instance<Store<AppState2>>()
    val repository = instance<MediaUrlResolver>()
    WifiSetupViewModel(store, repository)
}
