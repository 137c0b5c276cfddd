/*
 * Delegates background audio state changes to BackgroundAudioAction; any other action returns the
 * state unchanged.
 */
package app.camera.setup

import app.state2.Action
import com.galbelia.cam.core.BackgroundAudioAction

internal fun backgroundAudioStateReducer(
    action: Action,
    state: BackgroundAudioState
): BackgroundAudioState = (action as? BackgroundAudioAction)?.reduce(state) ?: state
