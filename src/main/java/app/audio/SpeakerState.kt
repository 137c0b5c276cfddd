package app.audio

/**
 * How far the talk-back speaker has got: a free channel opened, then an AV server started on it.
 */
sealed class SpeakerState {
    object Idle : SpeakerState()
    object Stopped : SpeakerState()
    data class ChannelOpened(val channelNumber: Int) : SpeakerState()
    data class FailedToStartAVServer(val channelNumber: Int) : SpeakerState()
    data class SpeakerStarted(val avIndex: Int, val channelNumber: Int) : SpeakerState()
}
