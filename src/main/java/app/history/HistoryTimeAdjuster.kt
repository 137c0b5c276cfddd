package app.history

import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.history.HistoryAction
import java.util.Calendar

/**
 * Mutates the Calendar held in the store's current state before dispatching, so the old state sees
 * the shift too.
 */
fun shiftCurrentTime(differenceInMinutes: Int) {
    val currentTime = GalbeLiaApp.store.state.app.historyState.currentTime
    // add the difference to the current time in place
    currentTime.add(Calendar.MINUTE, differenceInMinutes)
    GalbeLiaApp.store.dispatch(
        HistoryAction.UpdateCurrentTime(
            currentTime
        )
    )
}

/** The object form the history screens call. */
object HistoryTimeAdjuster {
    fun shiftCurrentTime(differenceInMinutes: Int) = app.history.shiftCurrentTime(differenceInMinutes)
}
