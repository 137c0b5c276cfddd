/*
 * Exposes the sleep-history screen's state, built from a shared store, and turns user actions into
 * store dispatches. At init, the store's state flow is mapped by a custom Flow wrapper into
 * UiState snapshots. Equal snapshots are dropped, and each new one is written to a private
 * MutableStateFlow that getState exposes read-only. Mapping reads the chosen calendar, picker
 * selection, daily histories and sock history data. It also picks a recent data point from a
 * ten-minute window ending at the calendar's time.
 */
package app.setup2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.galbelia.galbelia.fragments.history.HistoryAction
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.smartsock.sock.SmartSockHistoryAction

import app.prilenix.SleepStateDataPoint
import app.history.DailyHistory
import app.history.PickerSelection
import app.navigation.SleepDetailAction
import app.navigation.SleepStatusState
import app.network.toCalendarDate
import app.state2.Store
import app.state3.AppState
import app.state3.AppState2
import sock.state.SleepTimes

import java.util.Calendar

import kotlin.math.roundToInt

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SleepHistoryViewModel(private val store : Store<AppState2>) : ViewModel() {
    private val state = MutableStateFlow(UiState())

    init {
        // Collection runs in viewModelScope, so it stops when the ViewModel is cleared.
        // distinctUntilChanged uses UiState's data-class equality, so a store update that maps to
        // an equal snapshot does not reassign state.
        StateMappingFlow(store.stateFlow, this)
            .distinctUntilChanged()
            .onEach { state -> updateState(state) }
            .launchIn(viewModelScope)
    }

    /**
     * Both window ends are inclusive, in whole seconds. For example, a calendar at
     * 1,000,000,000,400 ms gives end 1,000,000,000 and start 999,999,400.
     */
    private fun findRecentDataPoint(sleepStateDataPoints: List<SleepStateDataPoint>, calendar: Calendar) : SleepStateDataPoint? {
        val dataPoints = ArrayList<SleepStateDataPoint>()

        val date = calendar.time
        val seconds = date.time / 1000.0
        val end = seconds.roundToInt()
        val start = end - 10 * 60  // 10 minutes
        for (point in sleepStateDataPoints) {
            if (point.timeWindowStartTime in start..end) {
                dataPoints.add(point)
            }
        }

        // Returns the last match in list order, not the one with the greatest start time. It
        // returns null when no point falls in the window or the list is empty.
        return dataPoints.lastOrNull()
    }

    /**
     * A cold flow: each collect wraps the downstream collector, so every upstream AppState2 is
     * converted and re-emitted in the collecting coroutine.
     */
    private class StateMappingFlow(private val flow: Flow<AppState2>, private val viewModel : SleepHistoryViewModel) : Flow<UiState> {
        private class StateMappingCollector(private val collector: FlowCollector<UiState>, private val viewModel : SleepHistoryViewModel) :
            FlowCollector<AppState2> {
            override suspend fun emit(value: AppState2) {
                val calendar = value.app.historyState.calendar
                val timeStatusPicker = value.app.historyState.timeStatusPicker.selection
                val needsRefresh = value.sock.smartSockHistoryState.needsRefresh
                val dailyHistory = value.app.historyState.dailyHistories.items
                // A date with no stored points maps to an empty list, which makes the later search
                // yield null.
                val allSleepStateDataPoints = value.sock.smartSockHistoryState.getSleepStatePoints(calendar.toCalendarDate()) ?: emptyList()
                val sleepTimes = value.sock.smartSockHistoryState.getSleepSummary(calendar)
                val appState = value.app

                // find most recent data point
                val selectedSleepStateDataPoint = viewModel.findRecentDataPoint(allSleepStateDataPoints, calendar)

                val state = UiState(
                    calendar,
                    timeStatusPicker,
                    needsRefresh,
                    dailyHistory,
                    allSleepStateDataPoints,
                    sleepTimes,
                    appState,
                    selectedSleepStateDataPoint
                )

                collector.emit(state)
            }
        }

        override suspend fun collect(collector: FlowCollector<UiState>) {
            flow.collect(StateMappingCollector(collector, viewModel))
        }
    }

    fun loadHistory() {
        store.dispatch(HistoryAction.RetrieveHistory())
        store.dispatch(HistoryAction.CreateHistory())
    }

    private fun updateState(state : UiState) {
        this.state.value = state
    }

    /**
     * Always returns true after the same dispatch that openHistoryScreen makes.
     */
    fun showHistoryScreen(): Boolean {
        store.dispatch(NavigationAction.ShowHistoryScreen(SleepDetailAction.Empty))
        return true
    }

    @Suppress("unused")
    val getState: StateFlow<UiState>
        get() = state

    /**
     * The defaults form the initial value seen before the first store emission. Its selected point
     * defaults to a non-null point, while mapped states may hold null.
     */
    data class UiState(
        val calendar: Calendar = Calendar.getInstance(),
        val timeStatusPicker: PickerSelection = PickerSelection.UNKNOWN,
        val needsRefresh: Boolean = false,
        val dailyHistory : List<DailyHistory> = emptyList(),
        val sleepStateDataPoints : List<SleepStateDataPoint> = emptyList(),
        val sleepTimes: SleepTimes = SleepTimes(0, 0, 0, 0),
        val appState : AppState = AppState(),
        val selectedSleepStateDataPoint: SleepStateDataPoint? = SleepStateDataPoint(0, 0),
    )

    fun showInfo() {
        store.dispatch(NavigationAction.ShowInfoNavigationAction(SleepStatusState.Tossing))
    }

    fun updateCurrentTime() {
        // Uses the calendar from the latest mapped state. Before any emission, that is the
        // Calendar created with the initial UiState.
        store.dispatch(HistoryAction.UpdateCurrentTime(state.value.calendar))
    }

    fun refreshSmartSockHistory() {
        store.dispatch(SmartSockHistoryAction.RefreshSmartSockHistory)
    }

    fun openHistoryScreen() {
        store.dispatch(NavigationAction.ShowHistoryScreen(SleepDetailAction.Empty))
    }
}
