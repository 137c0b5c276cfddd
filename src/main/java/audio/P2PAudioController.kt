/*
 * Turns live camera audio on and off by sending start and stop requests over a camera channel and
 * managing one AudioPlayer. setAudioState records the wanted state and sends the matching request.
 * Every reply goes through a single completion lambda, which compares the reply against the
 * current audioState. The player reports its errors back through this controller as
 * ErrorListener2, and they go to the channel just like camera errors from replies.
 */
package audio

import app.camera.CameraChannel2
import app.camera.requestlog.ControlResult
import app.ixrilin.FixedAckRequest
import app.ixrilin.IxrilinRequest
import app.ixrilin.StatusRequest
import app.logging3.LogRouter
import camera.CameraError
import camera.PowerState

class P2PAudioController(
    private val authID: Int,
    private val channelNumber: Int,
    private val channel: CameraChannel2
) : ErrorListener2, AudioControl {
    /**
     * Handed to the player once, when it is constructed.
     */
    private var audioVolume = 1f
    /**
     * A null result on the start request begins codec setup; a Success or Timeout result re-sends
     * the start or stop request that produced it while the audio state still asks for it.
     */
    private val audioCoroutineCompletion: (IxrilinRequest, ControlResult?) -> Unit = { request, error ->
        LogRouter.logDebug(
            "P2PAudioController",
            hashMapOf(
                "error" to error.toString(),
                "request" to request
            )
        )
        if (error == null) {
            if (request is StatusRequest) {
                startAudioCoroutineSetup()
            }
        } else if (error is ControlResult.Success || error is ControlResult.Timeout) {
            if (request is StatusRequest && audioState == PowerState.On) {
                sendStartAudioRequest()
            } else if (request is FixedAckRequest && audioState == PowerState.Off) {
                sendStopAudioRequest()
            }
        } else if (error is ControlResult.CameraError) {
            channel.errorOccurred(error.cameraError)
        }
    }
    /**
     * Built with the controller and never reassigned, so the same player serves every start and
     * stop cycle.
     */
    private var audioCoroutine: AudioPlayer? = AudioPlayer(authID, audioVolume)

    var audioState: PowerState = PowerState.Off
        private set

    override fun setAudioState(value: PowerState) {
        // A repeated value is ignored, so no duplicate request goes out; the state is stored
        // before sending so the reply handler sees the new value.
        if (value != audioState) {
            audioState = value
            when (value) {
                PowerState.On -> sendStartAudioRequest()
                PowerState.Off -> sendStopAudioRequest()
                else -> {}
            }
        }
    }

    override fun muteAudio(state: PowerState) {
        when (state) {
            // Mute On stops playback and mute Off resumes it.
            PowerState.On -> audioCoroutine?.setPlayAudio(false)
            PowerState.Off -> audioCoroutine?.setPlayAudio(true)
            else -> {}
        }
    }

    internal fun startAudioCoroutineSetup() {
        // Skips setup when a start reply arrives after audio was already switched off.
        if (audioState == PowerState.On) {
            audioCoroutine?.audioListener = this
            audioCoroutine?.initCodec()
        }
    }

    fun sendStartAudioRequest() {
        LogRouter.logDebug("CameraSDK", hashMapOf("sendStartAudioRequest" to "true"))
        channel.send(
            StatusRequest(
                "P2PStartLiveAudioStreamRequest"
            ),
            audioCoroutineCompletion
        )
    }

    fun sendStopAudioRequest() {
        LogRouter.logDebug("CameraSDK", hashMapOf("sendStopAudioRequest" to "true"))
        channel.send(
            FixedAckRequest(
                "P2PStopLiveAudioStreamRequest"
            ),
            audioCoroutineCompletion
        )
        // The player is shut down right after sending, without waiting for the camera's reply.
        audioCoroutine?.shutDownAudio()
    }

    override fun error(error: CameraError) {
        channel.errorOccurred(error)
    }

}
