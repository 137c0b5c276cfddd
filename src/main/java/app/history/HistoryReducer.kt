package app.history

import app.state2.Action
import com.galbelia.galbelia.fragments.history.HistoryAction

fun reduce(action: Action, state: HistoryState): HistoryState {
    // only history actions update the history state
    return if (action !is HistoryAction) {
        state
    } else {
        // Each history action builds its own next state.
        action.reduce(state)
    }
}
