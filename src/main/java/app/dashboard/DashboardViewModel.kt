/*
 * Merges two child view models into one screen state: each of their flows is collected in
 * viewModelScope, and every emission replaces only its own field of UiState, so the latest header
 * and sleep status are always paired. Collection starts in init and ends when the ViewModel is
 * cleared.
 */
package app.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.setup2.HomeGlobalSleepStatusViewModel
import app.state2.Store
import app.state3.AppState2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class DashboardViewModel(
    private val store: Store<AppState2>,
    private val headerViewModel: HomeViewModel,
    private val sleepStatusViewModel: HomeGlobalSleepStatusViewModel
) : ViewModel() {

    data class UiState(
        val header: HomeViewModel.HomeHeaderUiState = HomeViewModel.HomeHeaderUiState(),
        val sleepStatus: HomeGlobalSleepStatusViewModel.SleepStatusUiState = HomeGlobalSleepStatusViewModel.SleepStatusUiState.IdleState
    )

    /**
     * Holds the defaults until each child flow first emits.
     */
    private val uiState = MutableStateFlow(
        UiState()
    )
    val state: StateFlow<UiState> = uiState

    init {
        headerViewModel.uiState
            .onEach { header -> updateHeader(header) }
            .launchIn(viewModelScope)

        sleepStatusViewModel.state
            .onEach { sleepStatus -> updateSleepStatus(sleepStatus) }
            .launchIn(viewModelScope)
    }

    private fun updateHeader(newState: HomeViewModel.HomeHeaderUiState) {
        // update retries the copy atomically, so concurrent header and sleep emissions do not
        // overwrite each other's field.
        uiState.update { it.copy(header = newState) }
    }

    private fun updateSleepStatus(newState: HomeGlobalSleepStatusViewModel.SleepStatusUiState) {
        uiState.update { it.copy(sleepStatus = newState) }
    }
}
