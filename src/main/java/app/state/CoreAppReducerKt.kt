/*
 * Tracks whether the app is in the foreground by setting one flag on foreground and background
 * actions.
 */
package app.state

import app.state2.Action
import com.galbelia.owletcore.core.CoreAppAction

internal fun reduceCoreApp(action: Action, state: CoreAppState): CoreAppState {
    var updatedState = state

    if (action is CoreAppAction.AppGoingToForegroundAction) {
        updatedState = state.copy(isAppInForeground = true)
    } else if (action is CoreAppAction.AppGoingToBackgroundAction) {
        updatedState = state.copy(isAppInForeground = false)
    }

    // Any other action returns the original state object untouched.
    return updatedState
}
