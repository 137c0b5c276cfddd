/*
 * Maps connect-screen events to full-screen navigation actions dispatched to the shared store; it
 * keeps no state, so each call dispatches exactly one action.
 */
package app.setup2

import androidx.lifecycle.ViewModel
import app.navigation.Destination
import app.state2.Store
import app.state3.AppState2
import com.galbelia.galbelia.navigation.NavigationAction

class ConnectBaseViewModel constructor(private val store: Store<AppState2>) : ViewModel() {
    fun onConnectClicked() {
        navigateToLetsConnect()
    }

    /**
     * Always returns true, so the caller can treat the event as consumed.
     */
    fun navigateToLetsConnect(): Boolean {
        store.dispatch(NavigationAction.ShowFullScreen(Destination.BackToNamedState("lets-connect-the-base")))
        return true
    }

    fun openHelpScreen() {
        store.dispatch(NavigationAction.ShowFullScreen(Destination.OfflineState))
    }
}
