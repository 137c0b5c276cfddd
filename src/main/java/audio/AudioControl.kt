/*
 * Contract for turning camera audio on or off and muting its playback.
 */
package audio

import camera.PowerState

interface AudioControl {
    fun setAudioState(value: PowerState)
    fun muteAudio(state: PowerState)
}
