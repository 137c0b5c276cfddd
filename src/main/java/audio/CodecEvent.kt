/*
 * Outcomes of audio codec setup, audio track setup and codec callbacks.
 */
package audio

internal enum class CodecEvent {
    INIT_CODEC_SUCCEEDED,
    INIT_CODEC_FAILED,
    SETUP_AUDIO_TRACK_SUCCEEDED,
    SETUP_AUDIO_TRACK_FAILED,
    MEDIA_CODEC_AUDIO_CALLBACK_SUCCEEDED,
    MEDIA_CODEC_AUDIO_CALLBACK_FAILED
}
