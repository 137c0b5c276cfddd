/*
 * Mirrors app state from the store into a two-flag UiState and picks where the dream education
 * screen goes next. The init pipeline maps each store emission to a UiState, drops repeats and
 * publishes the result. Both the layout flag and onContinue rely on findRegisteredSock.
 */
package app.setup2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.logging3.LogRouter
import app.models.SetupState
import app.navigation.Destination
import app.state2.Store
import app.state3.AppState2
import com.galbelia.galbelia.navigation.NavigationAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import sock.state.SockDevice2
import kotlin.collections.mapOf

class DreamEducationViewModel(
    private val store: Store<AppState2>,
) : ViewModel() {

    data class UiState(
        val didShowInSetupDreamEducation: Boolean = false,
        val isV4LayoutEnabled: Boolean = false,
    )

    private val mutableUiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = mutableUiState

    init {
        // Collection stops when viewModelScope is cancelled. distinctUntilChanged stops unrelated
        // store changes from re-emitting an equal UiState.
        store
            .stateFlow
            .map { state ->
                UiState(
                    didShowInSetupDreamEducation = state.core.sharedPreferencesState.didShowInSetupDreamEducation,
                    isV4LayoutEnabled = findRegisteredSock(state)?.sockTypeInfo?.isUkCe ?: false,
                )
            }
            .distinctUntilChanged()
            .onEach { uiState -> setUiState(uiState) }
            .launchIn(viewModelScope)
    }

    fun onSupportClick(): Boolean {
        store.dispatch(NavigationAction.ShowFullScreen(Destination.DefaultState()))
        return true
    }

    fun onContinue() {
        // This reads the current store state rather than uiState. A true isUkCe leads to
        // FindingHomeStart. False, or no sock found, leads to NotificationsOn.
        if (isV4LayoutEnabled()) {
            store.dispatch(NavigationAction.ShowFullScreen(Destination.FindingHomeStart))
        } else {
            store.dispatch(NavigationAction.ShowFullScreen(Destination.NotificationsOn))
        }
    }

    /**
     * Returns null and logs an error when the setup state is not RegistrationCompleted or has a
     * null dsn. A DSN with no matching device, or one that is not a SockDevice2, also yields null,
     * but without a log entry.
     */
    private fun findRegisteredSock(state: AppState2): SockDevice2? {
        findSockDsn(state)?.let { deviceDsn ->
            return state.sock.devices.devices.firstOrNull { registeredDevice -> registeredDevice.dsn == deviceDsn } as? SockDevice2
        }
        LogRouter.logError("sock_registration_dream", mapOf("error" to "Sock is registered but DSN is empty"))
        return null
    }

    private fun findSockDsn(state: AppState2) =
        (state.sock.aylaState.aylaSetupState as? SetupState.RegistrationCompleted)
            ?.dsn

    private fun isV4LayoutEnabled() =
        findRegisteredSock(store.state)?.sockTypeInfo?.isUkCe ?: false

    private fun setUiState(uiState: UiState) {
        mutableUiState.value = uiState
    }
}
