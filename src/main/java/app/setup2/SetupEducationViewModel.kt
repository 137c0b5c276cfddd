/*
 * Turns the store's app state into a small UiState for the setup education screen and publishes it
 * as a StateFlow, and dispatches store actions when the user moves on. On construction it collects
 * store.stateFlow in viewModelScope through UiStateFlow, drops repeats and writes each new value
 * into uiState, so collection ends when the ViewModel is cleared. Until the first state arrives,
 * observers see the default UiState with every flag false.
 */
package app.setup2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation.Destination
import app.state2.Store
import app.state3.AppState2 as AppState
import com.leanplum.appinbox.InboxAction
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.redux.SharedPreferencesAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SetupEducationViewModel constructor(
    private val store: Store<AppState>
) : ViewModel() {

    /**
     * Starts with all-false defaults and is written only by setUiState from the init chain.
     */
    private val uiState = MutableStateFlow<UiState>(UiState())

    /**
     * distinctUntilChanged compares UiState data-class values, so an app state change that leaves
     * all three flags the same causes no update.
     */
    init {
        UiStateFlow(store.stateFlow)
            .distinctUntilChanged()
            .onEach { uiState -> setUiState(uiState) }
            .launchIn(viewModelScope)
    }

    /**
     * Dispatches in sequence: stores the flag in shared preferences, refreshes inbox content, then
     * shows the dream education destination full screen.
     */
    fun showSetupDreamEducation() {
        store.dispatch(SharedPreferencesAction.AddShowInSetupDreamEducation(true))
        store.dispatch(InboxAction.RefreshContent)
        store.dispatch(NavigationAction.ShowFullScreen(Destination.DreamEducation))
    }

    /**
     * Shows the default-state destination, not an education page, and returns true unconditionally
     * after the dispatch.
     */
    fun openFullScreenEducation(): Boolean {
        store.dispatch(NavigationAction.ShowFullScreen(Destination.DefaultState()))
        return true
    }

    data class UiState(
        val isShowHeartRate: Boolean = false,
        val isShowOxygen: Boolean = false,
        val didShowInSetupDreamEducation: Boolean = false
    )

    /**
     * Returned as the read-only StateFlow type, so collectors get the current value at once and
     * each later distinct update, but cannot write it.
     */
    fun getUiState(): StateFlow<UiState> {
        return uiState
    }

    private fun setUiState(value: UiState) {
        uiState.value = value
    }

    // Maps each app state to the values this screen shows.
    private class UiStateFlow(
        private val flow: Flow<AppState>
    ) : Flow<UiState> {
        /**
         * Each collect call subscribes to the upstream flow again and wraps the caller's
         * collector, so every app state is mapped before it reaches the caller.
         */
        override suspend fun collect(collector: FlowCollector<UiState>) {
            flow.collect(UiStateCollector(collector))
        }

        private class UiStateCollector(
            private val collector: FlowCollector<UiState>
        ) : FlowCollector<AppState> {
            /**
             * Reads two feature flags from the sock state and one preference from core state. Each
             * upstream emission yields one UiState even when nothing changed, which is why the
             * init chain filters repeats.
             */
            override suspend fun emit(value: AppState) {
                val isShowHeartRate: Boolean =
                    value.sock.featureFlagState.sleepRealTimeHeartRate.value
                val isShowOxygen: Boolean =
                    value.sock.featureFlagState.sleepRealTimeOxygenLevel.value
                val didShowInSetupDreamEducation: Boolean =
                    value.core.sharedPreferencesState.didShowInSetupDreamEducation

                collector.emit(UiState(
                    isShowHeartRate,
                    isShowOxygen,
                    didShowInSetupDreamEducation
                ))
            }
        }
    }
}
