/*
 * Notification actions apply their own reduce, sign-out resets to defaults, and any other action
 * returns the given state unchanged.
 */
package alerts

import com.galbelia.galbelia.notifications.NotificationsAction
import com.galbelia.owletcore.core.AuthenticationAction
import app.state2.Action

fun reduce(action: Action, state: NotificationsState): NotificationsState {
    var notificationsState = state

    when (action) {
        is NotificationsAction -> {
            notificationsState = action.reduce(notificationsState)
        }
        is AuthenticationAction.DidSignOut -> {
            notificationsState = NotificationsState()
        }
    }

    return notificationsState
}
