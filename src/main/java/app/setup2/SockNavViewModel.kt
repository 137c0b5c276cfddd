/*
 * Sends sock navigation events to the shared store as full-screen navigation actions; it keeps no
 * state.
 */
package app.setup2

import androidx.lifecycle.ViewModel
import app.navigation.Destination
import app.state2.Store
import app.state3.AppState2
import com.galbelia.galbelia.navigation.NavigationAction

class SockNavViewModel constructor(
    private val store: Store<AppState2>
) : ViewModel() {
    /**
     * Returns true so the back press counts as handled.
     */
    fun onBackPressed(): Boolean {
        store.dispatch(
            NavigationAction.ShowFullScreen(
                Destination.DefaultState()
            )
        )
        return true
    }

    /**
     * sockId is passed unchanged into the WellnessAlertTest destination.
     */
    fun openSockDetails(sockId: String) {
        store.dispatch(
            NavigationAction.ShowFullScreen(
                Destination.WellnessAlertTest(
                    sockId
                )
            )
        )
    }
}
