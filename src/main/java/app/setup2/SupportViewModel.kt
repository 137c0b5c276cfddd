/*
 * Exposes the remote-config support link as UI state and handles the support action. The init
 * pipeline maps each store emission to the link, drops repeats and writes the result to a private
 * flow while viewModelScope is alive.
 */
package app.setup2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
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

class SupportViewModel(
    private val store: Store<AppState2>,
) : ViewModel() {

    data class UiState(
        val supportLink: String = "",
    )

    private val mutableUiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = mutableUiState

    init {
        store
            .stateFlow
            .map { appState ->
                UiState(appState.core.remoteConfigState.helpLinks.support)
            }
            .distinctUntilChanged()
            .onEach { uiState -> setUiState(uiState) }
            .launchIn(viewModelScope)
    }

    fun openSupport() {
        store.dispatch(NavigationAction.ShowFullScreen(Destination.DefaultState()))
    }

    private fun setUiState(uiState: UiState) {
        mutableUiState.value = uiState
    }
}
