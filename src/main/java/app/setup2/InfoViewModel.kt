/*
 * Turns the info screen's done tap into a store dispatch showing the default full-screen
 * destination, and always returns true.
 */
package app.setup2

import androidx.lifecycle.ViewModel
import app.navigation.Destination
import app.state2.Store
import app.state3.AppState2
import com.galbelia.galbelia.navigation.NavigationAction

class InfoViewModel(
    private val store: Store<AppState2>
) : ViewModel() {

    fun onDoneClicked(): Boolean {
        store.dispatch(NavigationAction.ShowFullScreen(Destination.DefaultState()))
        return true
    }
}
