package app.usermapper

import app.state2.Action
import com.galbelia.smartsock.smartsockmigration.SmartSockMigrationAction

/** applies a smart sock migration action to the state; any other action leaves it unchanged **/
fun reduce(action: Action, state: SmartSockMigrationState): SmartSockMigrationState {
    // Other actions return the same instance, so the state is not copied.
    if (action !is SmartSockMigrationAction) {
        return state
    }
    return action.applyMigration(state)
}
