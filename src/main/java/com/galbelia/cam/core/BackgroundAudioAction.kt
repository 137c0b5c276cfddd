/*
 * Background-audio actions whose reduce builds a brand-new BackgroundAudioState instead of editing
 * the old one.
 */
package com.galbelia.cam.core

import app.camera.setup.BackgroundAudioState
import app.state2.Action

sealed class BackgroundAudioAction : Action() {
    // Action reduce functions
    abstract fun reduce(state: BackgroundAudioState): BackgroundAudioState

    data class ChangeCamBackgroundAudio(var dsn: String? = null, var deviceName: String? = null) : BackgroundAudioAction ()  {
        override fun reduce(state: BackgroundAudioState): BackgroundAudioState {
            // The incoming state is ignored, so null fields here clear the stored dsn or device
            // name.
            return BackgroundAudioState(dsn, deviceName)
        }
    }
}
