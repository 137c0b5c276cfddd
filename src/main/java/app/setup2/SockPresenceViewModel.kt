/*
 * Decides whether a sock-presence screen shows its move-as-needed section and routes its two
 * buttons. `checkSockPresence` reads the store's current state once per call and replaces
 * `uiState`. `onContinue` and `onSkip` each dispatch a full-screen navigation.
 */
package app.setup2

import androidx.lifecycle.ViewModel
import app.navigation.Destination
import app.state2.Store
import app.state3.AppState2
import com.galbelia.galbelia.navigation.NavigationAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import sock.state.BatteryState
import sock.state.SockSessionState

class SockPresenceViewModel(
    private val store: Store<AppState2>,
) : ViewModel() {
    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState>
        get() = _uiState.asStateFlow()

    fun checkSockPresence(sockDsn: String) {
        // If no sock matches the DSN, or the match is not a `SockSessionState`, the status
        // defaults to `NotPresent` and the section is hidden. Until the first call, the default
        // `UiState` shows it.
        store.stateFlow.value.sock.smartSocks.findByDsn(sockDsn).let {
            val sensorStatus = (it as? SockSessionState)?.sensorStatus ?: BatteryState.NotPresent
            _uiState.value = UiState(showMoveAsNeededSection = sensorStatus != BatteryState.NotPresent)
        }
    }

    fun onContinue() {
        store.dispatch(NavigationAction.ShowFullScreen(Destination.DefaultState()))
    }

    fun onSkip() {
        store.dispatch(NavigationAction.ShowFullScreen(Destination.WellnessCheck))
    }

    data class UiState(
        val showMoveAsNeededSection: Boolean = true,
    )
}
