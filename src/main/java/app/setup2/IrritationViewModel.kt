/*
 * Exposes two help-link strings from the store's remote config as a StateFlow for the irritation
 * screen, and sends back navigation to the store. The init block collects the store's state flow
 * in viewModelScope. It rebuilds UiState from the two links, drops repeats with
 * distinctUntilChanged, and writes each new value into the private MutableStateFlow. Collection
 * ends when the ViewModel is cleared and its scope is cancelled.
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

class IrritationViewModel constructor(
    private val store: Store<AppState2>
) : ViewModel() {
    /**
     * Holds the default UiState until the first store emission is mapped in.
     */
    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState())

    init {
        store.stateFlow.map {
            UiState(
                it.core.remoteConfigState.helpLinks.sock_guide_irritation_causes_learn_more,
                it.core.remoteConfigState.helpLinks.sock_guide_cleaning_sock_video
            )
        }.distinctUntilChanged().onEach { updateUiState(it) }.launchIn(viewModelScope)
    }

    /**
     * Irritation UI observable state.
     */
    data class UiState(
        val learnMoreAboutIrritation: String = "",
        val cleaningSockVideoLink: String = "",
    )

    val uiState: StateFlow<UiState>
        get() = _uiState

    private fun updateUiState(uiState: UiState) {
        _uiState.value = uiState
    }

    /**
     * Dispatches navigation to the default state, then returns true so the back press counts as
     * handled.
     */
    fun onBackPressed(): Boolean {
        store.dispatch(
            NavigationAction.ShowFullScreen(
                Destination.DefaultState()
            )
        )
        return true
    }
}
