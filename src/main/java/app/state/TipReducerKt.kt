/*
 * Moves the tip state through requested, loaded, failed and unloaded as tip actions arrive, and
 * resets it on sign-out.
 */
package app.state

import app.state2.Action
import com.galbelia.owletcore.core.AuthenticationAction
import com.galbelia.owletcore.core.TipAction

internal fun reduceTip(action: Action, state: TipState): TipState =
    if (action is TipAction) {
        // A DidLoadTip with a null tip leaves the current state as it is instead of moving to
        // Loaded.
        when (action) {
            is TipAction.DidLoadTip -> { action.tip?.let { tip -> TipState.Loaded(tip) } ?: state }
            is TipAction.RequestTipFor -> { TipState.Requested(action.monitoree) }
            is TipAction.FailedToLoad -> { TipState.Failed() }
            is TipAction.UnloadTip -> { TipState.Unloaded() }
        }
    } else if (action is AuthenticationAction.DidSignOut) {
        // Signing out clears whatever tip state was held.
        TipState.Unloaded()
    } else { state }
