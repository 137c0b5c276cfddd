/*
 * Routes setup navigation: back returns to the default destination and reports the press as
 * consumed, while home opens the sleep report, both as full-screen actions on the store.
 */
package app.setup2

import androidx.lifecycle.ViewModel
import app.navigation.Destination
import app.state2.Store
import app.state3.AppState2
import com.galbelia.galbelia.navigation.NavigationAction

class SetupNavigationViewModel(private val store: Store<AppState2>) : ViewModel() {
    fun onBackPressed(): Boolean {
        val nextDestination: Destination = Destination.DefaultState()
        store.dispatch(NavigationAction.ShowFullScreen(nextDestination))
        return true
    }

    fun onHomeClicked() {
        val nextDestination: Destination = Destination.SleepReport
        store.dispatch(NavigationAction.ShowFullScreen(nextDestination))
    }
}
