/*
 * Turns three UI requests into store dispatches: two full-screen navigation actions and a load of
 * Ayla authentication.
 */
package app.setup2

import androidx.lifecycle.ViewModel
import app.navigation.Destination
import app.state2.Store
import app.state3.AppState2
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.smartsock.ayla.state.AylaAuthenticationAction

class SetupNavigationViewModel2(private val store: Store<AppState2>) : ViewModel() {

    /**
     * Always returns true after dispatching, so a caller expecting a handled flag always gets one.
     */
    fun showFullScreenDefault(): Boolean {
        store.dispatch(NavigationAction.ShowFullScreen(Destination.DefaultState()))
        return true
    }

    fun showFullScreenSetup() {
        store.dispatch(NavigationAction.ShowFullScreen(Destination.Tutorial2))
    }

    fun loadAylaAuthentication() {
        store.dispatch(AylaAuthenticationAction.Load)
    }
}
