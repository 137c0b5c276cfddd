/*
 * Dispatches a navigation action showing the full-screen destination in its default state, and
 * always returns true to the caller.
 */
package app.setup2

import androidx.lifecycle.ViewModel
import app.navigation.Destination
import app.state2.Store
import app.state3.AppState2
import com.galbelia.galbelia.navigation.NavigationAction

class FullScreenViewModel(private val store: Store<AppState2>) : ViewModel() {

    fun showFullScreen(): Boolean {
        store.dispatch(NavigationAction.ShowFullScreen(Destination.DefaultState()))
        return true
    }
}
