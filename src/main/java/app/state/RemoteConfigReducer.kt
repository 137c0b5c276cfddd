/*
 * Hands any RemoteConfigAction to its own reduce method and leaves the state unchanged for every
 * other action.
 */
package app.state

import app.state2.Action
import com.galbelia.owletcore.core.RemoteConfigAction

fun remoteConfigReducer(action: Action, state: RemoteConfigState): RemoteConfigState {
    if (action is RemoteConfigAction) {
        return action.reduce(state)
    }
    return state
}

object RemoteConfigReducer {
    fun reduce(action: Action, state: RemoteConfigState): RemoteConfigState = remoteConfigReducer(action, state)
}
