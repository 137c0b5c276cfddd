package app.history

import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.history.HistoryAction
import java.util.Calendar

/**
 * Mutates the Calendar held in the store's current state before dispatching, so the old state sees
 * the shift too.
 */
fun shiftCurrentTime(differenceInMinutes: Int) {
    val currentTime = GalbeLiaApp.store.state.app.timeState.currentTime
    // add the difference to the current time in place
    currentTime.add(Calendar.MINUTE, differenceInMinutes)
    GalbeLiaApp.store.dispatch(
        HistoryAction.UpdateCurrentTime(
            currentTime
        )
    )
}
