/*
 * Exposes whether the move-as-needed section should show, derived from a sock's sensor status in
 * the store. Callers push a DSN through updateSockState, which replaces the observed UI state, and
 * onClose navigates to the default destination.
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

class MoveAsNeededViewModel(private val store: Store<AppState2>) : ViewModel() {
    data class UiState(
        val showMoveAsNeededSection: Boolean = true,
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiStateFlow: StateFlow<UiState> = _uiState.asStateFlow()
    fun updateSockState(sockDsn: String?) {
        /**
         * A null DSN hides the section without reading the store.
         */
        if (sockDsn == null) {
            _uiState.value = UiState(showMoveAsNeededSection = false)
            return
        }

        val sock = store.stateFlow.value.sock.devices.findByDsn(sockDsn)
        /**
         * An unknown DSN, or a device that is not a SockSessionState, falls back to NotPresent and
         * hides the section; any other status shows it.
         */
        val showMoveAsNeededSection =
            ((sock as? SockSessionState)?.sensorStatus ?: BatteryState.NotPresent) != BatteryState.NotPresent
        _uiState.value = UiState(showMoveAsNeededSection = showMoveAsNeededSection)
    }

    fun onClose() {
        val nextDestination: Destination = Destination.DefaultState()
        store.dispatch(NavigationAction.ShowFullScreen(nextDestination))
    }
}
