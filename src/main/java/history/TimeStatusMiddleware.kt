/*
 * Keeps the last time-status picker selection and reacts to history actions after they have passed
 * down the store chain. Each action goes to the next dispatcher first, then only TimeStatusPicker
 * actions are handled. When the selected value differs from the stored one, it is saved and a
 * TimeStatusPicker carrying UNKNOWN is dispatched to the app's global store.
 */
package history

import app.history.PickerSelection
import app.state2.Action
import app.state2.NextDispatcher
import app.state2.Store
import app.state2.StoreMiddleware
import app.state3.AppState2
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.history.HistoryAction

class TimeStatusMiddleware() : StoreMiddleware<AppState2> {

    /**
     * Starts as UNKNOWN, so a first selection of UNKNOWN causes no dispatch.
     */
    private var timeStatus: PickerSelection = PickerSelection.UNKNOWN

    private fun updateTimeStatus(value: PickerSelection) {
        // Only a change of value dispatches, so repeating the current selection does nothing.
        if (timeStatus != value) {
            timeStatus = value
            GalbeLiaApp.store.dispatch(HistoryAction.TimeStatusPicker(PickerSelection.UNKNOWN))
        }
    }

    override fun dispatch(store: Store<AppState2>, action: Action, next: NextDispatcher) {
        // Forwarding first lets later middleware and reducers see the action before this
        // middleware reacts.
        next.dispatch(action)
        when (action) {
            is HistoryAction.RetrieveHistory -> {
            }
            is HistoryAction.CreateHistory -> {
            }
            is HistoryAction.UpdateDisplayIndex -> {
            }
            is HistoryAction.MoveDeltaDays -> {
            }
            is HistoryAction.UpdateCurrentTime -> {
            }
            is HistoryAction.SetMonthAndDayToTime -> {
            }
            is HistoryAction.UpdateCalendarDisplayEndIndex -> {
            }
            is HistoryAction.TimeStatusPicker -> {
                selectTimeStatus(action.selected)
            }
        }
    }

    private fun selectTimeStatus(timeStatusPickerEnum: PickerSelection) {
        updateTimeStatus(timeStatusPickerEnum)
    }

}
