/*
 * Builds and manages one transient audio-focus request for voice communication through the
 * AndroidX compat layer. Build the request with createAudioFocusRequest, pass it to
 * requestAudioFocus, then pass the same object to abandonAudioFocus to release focus.
 */
package app.util

import android.media.AudioManager
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat

fun createAudioFocusRequest(
    onAudioFocusChangeListener: AudioManager.OnAudioFocusChangeListener
): AudioFocusRequestCompat {
    return AudioFocusRequestCompat
        .Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).apply {
            setAudioAttributes(AudioAttributesCompat.Builder()
                .setUsage(AudioAttributesCompat.USAGE_VOICE_COMMUNICATION).build())
            // With pause-on-duck set, the system does not duck this app automatically; the
            // listener receives the can-duck loss and must react itself.
            setWillPauseWhenDucked(true)
            setOnAudioFocusChangeListener(onAudioFocusChangeListener)
        }.build()
}

fun AudioManager.requestAudioFocus(
    audioFocusRequest: AudioFocusRequestCompat,
    requestGrantedAction: () -> Unit = {}
): Int {
    val response = AudioManagerCompat.requestAudioFocus(this, audioFocusRequest)
    // The callback runs only on an immediate grant; any other response is returned without
    // invoking it.
    if (response == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
        requestGrantedAction.invoke()
    }
    return response
}

fun AudioManager.abandonAudioFocus(audioFocusRequest: AudioFocusRequestCompat) {
    AudioManagerCompat.abandonAudioFocusRequest(this, audioFocusRequest)
}
