/*
 * Lets each SockSetupAction reduce the state itself; any other action leaves the state unchanged.
 */
package app.state3

import app.state2.Action
import com.galbelia.galbelia.redux.SockSetupAction

fun reduce(action: Action, state: SockSetupState): SockSetupState {
    return when (action) {
        is SockSetupAction -> action.reduce(state)
        else -> state
    }
}
