/*
 * Drives the Wi-Fi password step of device setup. The init block mirrors the store into a private
 * UiState flow that screens observe through getState. That state holds the selected access point,
 * the invalid-credentials flag, the device type and any saved password for the access point's
 * SSID. submitWifiPassword can save the credentials and dispatch the network info, then it
 * navigates to a next screen chosen from the device type. Actions read state.value, so they see
 * the last mirrored snapshot rather than the store itself.
 */
package app.setup2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.redux.SockSetupAction
import app.state.AccountState.ApiVersionState as PlanState
import app.models.AccessPoint
import app.navigation.Destination
import app.state2.Store
import app.state3.AppState2
import app.network.NetworkInfo as WifiNetworkInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map

class WifiSetupViewModel2(
    private val store: Store<AppState2>,
) : ViewModel() {

    data class UiState(
        val accessPoint: AccessPoint? = null,
        val isInvalidCredentials: Boolean = false,
        val deviceType: PlanState? = null,
        val wifiPasswordText: String = ""
    )

    private val state = MutableStateFlow(UiState())

    /**
     * distinctUntilChanged keeps identical snapshots from being republished. The collection runs
     * in viewModelScope and stops when the view model is cleared.
     */
    init {
        store.stateFlow
            .map {
                UiState(
                    it.app.sockSetupState.accessPoint,
                    it.app.sockSetupState.invalidCredentials,
                    it.app.navigationState.deviceSetupState.deviceType as? PlanState,
                    it.app.sockSetupState.accessPoint.let { c ->
                        if (c == null) "" else it.core.sharedPreferencesState.getWifiPassword(c.ssid)
                    }
                )
            }
            .distinctUntilChanged()
            .onEach(::publishState)
            .launchIn(viewModelScope)
    }

    fun onBackPressed(): Boolean {
        store.dispatch(NavigationAction.ShowFullScreen(Destination.DefaultState()))
        return true
    }

    fun getState(): StateFlow<UiState> {
        return state
    }

    private fun publishState(newState: UiState) {
        state.value = newState
    }

    private fun showDeviceScreen() {
        // With no device type the safe call yields null, and the check below throws. The dream
        // value is computed before the call for every device type, so the feature flag must hold a
        // Boolean or the cast throws.
        val destination: Destination? = state.value.deviceType?.chooseThreeWay(
            v2Value = Destination.PrimarySetupStep,
            v3Value = Destination.SubscriptionPlans,
            dreamValue = run {
                val ratingReminderStatus = store.stateFlow.value.sock.featureFlagState.dreamOnboarding.value as Boolean
                if (ratingReminderStatus) {
                    Destination.ReportsList
                } else {
                    Destination.SubscriptionPlans
                }
            }
        )

        if (destination == null) {
            throw IllegalArgumentException("null DeviceType during WiFi Setup")
        }

        store.dispatch(NavigationAction.ShowFullScreen(destination))
    }

    private fun saveWifiPassword(
        password: String, // dispatched with the network info
        passwordUpdate: String // stored for the SSID, empty when it is not to be remembered
    ) {

        state.value.accessPoint?.let {
            store.stateFlow.value.core.sharedPreferencesState.setWifiCredentials(it.ssid, passwordUpdate)
        }

        state.value.accessPoint?.let {
            val info = WifiNetworkInfo(it.ssid, password)
            store.dispatch(
                SockSetupAction.UpdateNetworkInfo(
                    info
                )
            )
        }


    }

    fun submitWifiPassword(password: String, isNeedToRememberPassword: Boolean, isEnableToSetSSIDPassword: Boolean = true) {
        // For example, with remember set to false an empty password is stored for the SSID, while
        // the dispatched network info still carries the typed one. With isEnableToSetSSIDPassword
        // set to false, both steps are skipped and the method only navigates.
        val passwordUpdate = if (isNeedToRememberPassword) password else ""

        if (isEnableToSetSSIDPassword) saveWifiPassword(password, passwordUpdate)

        showDeviceScreen()
    }
}
