/*
 * Drives speaker audio for one session through a state machine held in state. startSpeaker takes a
 * free channel from speakerAuthenticator, moves to ChannelOpened and sends a ChannelRequest over
 * the camera channel. That request's completion calls startAVServer, whose result picks
 * SpeakerStarted or FailedToStartAVServer. setState reacts to each change: SpeakerStarted launches
 * an AudioSpeaker, while Stopped and FailedToStartAVServer route into stopSpeaker. stopSpeaker
 * releases whatever the current state holds, returns to Idle and reports the microphone as off, so
 * a later startSpeaker can proceed.
 */
package app.audio

import app.jalretor.ChannelServer
import app.jalretor.TutkChannelServer
import app.camera.CameraChannel2
import app.ixrilin.ChannelRequest
import app.ixrilin.SetChannelRequest
import app.logging3.LogRouter
import camera.CameraError
import camera.CameraEvent
import camera.ErrorCode
import camera.PowerState
import camera.SdkOperation
import camera.getToTUTKError

class SpeakerController(
    private val sessionID: Int,
    private val channel: CameraChannel2,
    private val speakerAuthenticator: ChannelServer =
        TutkChannelServer()
) : Speaker {
    /**
     * Assigned only in startSpeakerJob; stopSpeaker stops it in the SpeakerStarted branch.
     */
    private var speakerCoroutine: AudioSpeaker? = null
    /**
     * Idle is the only state from which startSpeaker proceeds, and every stopSpeaker call ends
     * here.
     */
    private var state: SpeakerState = SpeakerState.Idle

    /**
     * This function is responsible for stopping Speaker Stream Request
     * @param channelNumber : Int Type Parameter
     */
    private fun sendStopStreamRequest(channelNumber: Int) {
        LogRouter.logInfo("Sending Stop Speaker Request", null)
        // Sent before channelOff in each stop branch; its completion, StopSpeakerCallback, only
        // logs.
        channel.send(request = SetChannelRequest(channelNumber, ""), completion = StopSpeakerCallback)
    }

    internal fun setState(value: SpeakerState) {
        // An equal value is ignored, so repeating a state never reruns its side effects. The
        // assignment comes before the when so that stopSpeaker reads the new state.
        if (state != value) {
            state = value
            when (state) {
                is SpeakerState.Stopped, is SpeakerState.FailedToStartAVServer -> {
                    // Cleanup runs inside setState; stopSpeaker's own setState(Idle) nests here
                    // and returns before this call finishes.
                    stopSpeaker()
                }
                is SpeakerState.SpeakerStarted -> {
                    startSpeakerJob((state as? SpeakerState.SpeakerStarted)!!.avIndex)
                }
                is SpeakerState.ChannelOpened -> {
                }
                is SpeakerState.Idle -> {
                }
                else -> {}
            }
        }
    }

    internal fun startAVServer() {
        // Needs the channel number from ChannelOpened; in any other state the call does nothing.
        val channelEvent = state as? SpeakerState.ChannelOpened ?: return
        var event: SpeakerState? = null
        val newStat =
            speakerAuthenticator.serverStart(sessionID, channelEvent.channelNumber)
        // A result below the no-error code is a failure. Otherwise it is the AV index: for
        // example, 3 becomes SpeakerStarted(3, channelNumber), which setState passes to
        // startSpeakerJob.
        if (newStat < ErrorCode.ER_NoERROR.errorCode) {
            val error = CameraError(newStat.getToTUTKError(), SdkOperation.ServerStart, false)
            channel.errorOccurred(error)
            event = SpeakerState.FailedToStartAVServer(channelEvent.channelNumber)
        } else {
            event = SpeakerState.SpeakerStarted(newStat, channelEvent.channelNumber)
        }
        setState(event)
    }

    override fun startSpeaker() {
        // Blocks a second start while a channel or server is held.
        if (state != SpeakerState.Idle) {
            return
        }
        var event: SpeakerState? = null
        val channel = speakerAuthenticator.getFreeChannel(sessionID)
        if (channel < ErrorCode.ER_NoERROR.errorCode) {
            val error = CameraError(channel.getToTUTKError(), SdkOperation.GetFreeChannel, false)
            this.channel.errorOccurred(error)
            // Stopped makes setState call stopSpeaker, which finds nothing to release and resets
            // to Idle.
            event = SpeakerState.Stopped
        } else {
            event = SpeakerState.ChannelOpened(channel)
        }
        setState(event)
        // The completion runs startAVServer only when the sent request is a ChannelRequest; a
        // non-null second argument is logged as a failure.
        this.channel
            .send(request = ChannelRequest(channel, ""), completion = { sent, received ->
                if (sent is ChannelRequest) {
                    startAVServer()
                }
                received?.let {
                    LogRouter.logError("Start Speaker Request Failed", null)
                }
            })
        LogRouter.logInfo("Sending Start Speaker Request", null)
    }

    /**
     * Starts the speaker job.
     */
    internal fun startSpeakerJob(avIndexForSendAudio: Int) {
        // Start the speaker job on a new audio speaker
        speakerCoroutine = AudioSpeaker(
            136,
            avIndexForSendAudio,
        ).also { it.startSpeakerJob() }

        // Capture audio using the speaker
        speakerCoroutine?.captureAudio()

        // Notify the property update event
        channel.propertyUpdated(CameraEvent.MicrophoneEvent(PowerState.On))
    }

    override fun stopSpeaker() {
        // Each branch releases what its state owns: first the server (serverExit, or serverStop by
        // AV index), then the stop request and channelOff. A channelOff result other than
        // ER_NoERROR is reported as a CameraError.
        when (state) {
            is SpeakerState.ChannelOpened -> {
                val channel = (state as? SpeakerState.ChannelOpened)!!.channelNumber
                speakerAuthenticator.serverExit(sessionID, channel)
                sendStopStreamRequest(channel)
                val code = speakerAuthenticator.channelOff(sessionID, channel).getToTUTKError()
                if (code != ErrorCode.ER_NoERROR) {
                    val error = CameraError(code, SdkOperation.SessionChannelOff)
                    this.channel.errorOccurred(error)
                }
            }
            is SpeakerState.FailedToStartAVServer -> {
                val channel = (state as? SpeakerState.FailedToStartAVServer)!!.channelNumber
                sendStopStreamRequest(channel)
                val code = speakerAuthenticator.channelOff(sessionID, channel).getToTUTKError()
                if (code != ErrorCode.ER_NoERROR) {
                    val error = CameraError(code, SdkOperation.SessionChannelOff)
                    this.channel.errorOccurred(error)
                }
            }
            is SpeakerState.SpeakerStarted -> {
                val channel = (state as? SpeakerState.SpeakerStarted)!!.channelNumber
                speakerAuthenticator.serverStop((state as? SpeakerState.SpeakerStarted)!!.avIndex)
                sendStopStreamRequest(channel)
                val code = speakerAuthenticator.channelOff(sessionID, channel).getToTUTKError()
                if (code != ErrorCode.ER_NoERROR) {
                    val error = CameraError(code, SdkOperation.SessionChannelOff)
                    this.channel.errorOccurred(error)
                }
                // The AudioSpeaker is stopped only after the channel has been released.
                speakerCoroutine?.stopSpeaker()
            }
            is SpeakerState.Stopped -> {
            }
            is SpeakerState.Idle -> {
            }
        }
        // Runs after every branch, including Stopped and Idle, so this call always ends in Idle.
        setState(SpeakerState.Idle)
        channel.propertyUpdated(CameraEvent.MicrophoneEvent(PowerState.Off))
    }

    companion object
}
