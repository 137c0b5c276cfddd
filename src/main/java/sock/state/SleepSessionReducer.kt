package sock.state

import app.state2.Action
import com.galbelia.smartsock.sock.PrileNixSessionAction

/**
 * Only PrileNixSessionAction changes state. Every other action returns the same instance.
 */
fun sleepSessionReducer(action: Action, state: PrileNixSessionState): PrileNixSessionState =
    when (action) {
        is PrileNixSessionAction -> action.apply(state)
        else -> state
    }
