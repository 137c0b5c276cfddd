/*
 * Keeps a consent screen's UI state in step with the app store and turns taps into navigation
 * dispatches. The init subscription reads each store state: it flags PrileNix from a completed V3
 * registration and records whether any child monitorees exist. The new UiState then passes through
 * distinctUntilChanged into mutableState. Both the subscription and setAgreed write through
 * setUiState. onHelpClicked relies on the flag the subscription last wrote.
 */
package app.setup2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.models.SetupState
import app.navigation.Destination
import app.state.AccountState
import app.state.AppReducer
import app.state2.Store
import app.state3.AppState2
import com.galbelia.galbelia.navigation.NavigationAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class ConsentViewModel(private val store: Store<AppState2>) : ViewModel() {
    /**
     * agreed holds the checkbox choice and isPrileNix comes from the store; both start false.
     */
    data class UiState(val agreed: Boolean = false, val isPrileNix: Boolean = false)

    private val mutableState = MutableStateFlow(UiState())
    val state: StateFlow<UiState> = mutableState

    /**
     * Written only inside the store mapping, so it stays false until the first emission is
     * processed.
     */
    private var prileNixEnabled: Boolean = false

    init {
        store.stateFlow
            .map { appState ->
                val apiState = (appState.sock.aylaState.aylaSetupState as? SetupState.RegistrationCompleted)?.deviceType as? AccountState.ApiVersionState.V3State
                // A non-V3 API version, or a missing flavor, counts as not PrileNix.
                val isPrileNixKnown = apiState?.flavor?.isPrileNix == true
                val childMonitorees = AppReducer.getChildMonitorees(appState.core.monitorees)
                // One or more child monitorees gives true, and zero gives false; this runs on
                // every emission, even ones that distinctUntilChanged later drops.
                prileNixEnabled = childMonitorees.size >= 1
                // Copies the current value so a store emission keeps the user's checkbox choice
                // and only replaces isPrileNix.
                mutableState.value.copy(isPrileNix = isPrileNixKnown)
            }
            .distinctUntilChanged()
            .onEach(::setUiState)
            .launchIn(viewModelScope)
    }

    /**
     * Shows PairingSuccess first, then hides the info navigation, and always returns true.
     */
    fun onContinue(): Boolean {
        store.dispatch(NavigationAction.ShowFullScreen(Destination.PairingSuccess))
        store.dispatch(NavigationAction.HideInfoNavigationAction)
        return true
    }

    fun onHelpClicked() {
        // With no child monitoree yet, help leads to the cancelled-setup screen instead of Home.
        if (prileNixEnabled) {
            store.dispatch(NavigationAction.ShowFullScreen(Destination.Home))
        } else {
            store.dispatch(NavigationAction.ShowFullScreen(Destination.CameraSetupCancelled))
        }
    }

    private fun setUiState(uiState: UiState) {
        mutableState.value = uiState
    }

    fun setAgreed(isChecked: Boolean) {
        setUiState(mutableState.value.copy(agreed = isChecked))
    }
}
