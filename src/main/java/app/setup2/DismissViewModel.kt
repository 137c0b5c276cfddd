/*
 * Handles a dismiss click by dispatching a full-screen navigation action to the default
 * destination; nothing is returned or kept.
 */
package app.setup2

import androidx.lifecycle.ViewModel
import app.navigation.Destination
import app.state2.Store
import app.state3.AppState2
import com.galbelia.galbelia.navigation.NavigationAction

class DismissViewModel(private val store: Store<AppState2>) : ViewModel() {
    fun onDismissClicked() {
        val nextDestination: Destination = Destination.DefaultState()
        store.dispatch(NavigationAction.ShowFullScreen(nextDestination))
    }
}
