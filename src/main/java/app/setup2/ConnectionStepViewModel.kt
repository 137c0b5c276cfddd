/*
 * Navigation callbacks for a connection step: each action dispatches a full-screen navigation
 * action to the store, and the feature flag comes from the sock setup state.
 */
package app.setup2

import androidx.lifecycle.ViewModel

import com.galbelia.galbelia.navigation.NavigationAction

import app.navigation.Destination
import app.state2.Store
import app.state3.AppState2

class ConnectionStepViewModel(private val store: Store<AppState2>) : ViewModel() {

    /**
     * Read once at construction, so later store changes never update it.
     */
    private var featureEnabled: Boolean =
        store.state.app.sockSetupState.isChangeWifiFlow

    fun onAddDeviceClicked(): Boolean {
        store.dispatch(NavigationAction.ShowFullScreen(Destination.DefaultState()))
        return true
    }

    fun isFeatureEnabled(): Boolean = featureEnabled

    fun showSetupHelp() {
        store.dispatch(NavigationAction.ShowFullScreen(Destination.PrivacyPolicy))
    }

    fun showDeviceSettings() {
        store.dispatch(NavigationAction.ShowFullScreen(Destination.Tutorial5))
    }
}
