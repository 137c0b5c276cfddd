/*
 * Lets a PrileNixAction compute the new session state and passes every other action through.
 */
package sock.state

import app.state2.Action
import com.galbelia.smartsock.sock.PrileNixAction

fun reducePrileNix(
    action: Action,
    state: PrileNixCurrentSessionState
): PrileNixCurrentSessionState {
    var newState = state
    if (action is PrileNixAction) {
        newState = action.apply(newState)
    }
    return newState
}
