/*
 * Carries one audio mode and volume reading, both plain integers, as an app action.
 */
package com.galbelia.galbelia.redux

sealed class AudioManagerAction : AppAction() {
    data class AudioModeAndVolumeUpdate(
        val audioMode: Int,
        val volume: Int
    ) : AudioManagerAction()
}
