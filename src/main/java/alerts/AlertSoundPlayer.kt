/*
 * Plays one looping alert sound at a time through a single MediaPlayer that is touched only on a
 * dedicated handler thread. Each play or stop call posts work to that thread's queue, so requests
 * run in call order and never race on player or currentResId. A stop first clears queued plays,
 * then releases the player.
 */
package alerts

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.HandlerThread
import com.galbelia.galbelia.R

class AlertSoundPlayer(private val context: Context) : AlertAudioPlayer {

    private var handlerThread = HandlerThread("MediaPlayerHandlerThread")
    private val handler: Handler
    private var player: MediaPlayer? = null
    /**
     * Resource id of the sound player was created for; reset to null whenever the player is
     * released.
     */
    private var currentResId: Int? = null

    init {
        // The thread must be started before its looper is read on the next line, because an
        // unstarted HandlerThread has no looper yet.
        handlerThread.start()
        handler = Handler(handlerThread.looper)
    }

    private fun playResource(audioResId: Int) {
        handler.post {
            // Keep the current sound running when the same resource is already playing
            if (currentResId != audioResId || player?.isPlaying != true) {
                releasePlayer()
                // If create returns null, player stays null, so a later request for the same id
                // fails the isPlaying check and tries again.
                player = MediaPlayer.create(context, audioResId)
                player?.isLooping = true
                player?.start()
                currentResId = audioResId
            }
        }
    }

    private fun stopPlayback() {
        // Drops queued play requests so none of them starts after this stop.
        handler.removeCallbacksAndMessages(null)
        handler.post { releasePlayer() }
    }

    private fun releasePlayer() {
        player?.apply {
            stop()
            release()
        }
        player = null
        currentResId = null
    }

    override fun playAlarm() = playResource(R.raw.tone_alarm)

    override fun playAlertHigh() = playResource(R.raw.alert_high)

    override fun playAlertLow() = playResource(R.raw.alert_low)

    override fun playAlertMedium() = playResource(R.raw.alert_medium)

    override fun playHushLittleSong() = playResource(R.raw.hush_little_song)

    override fun playThreeToneChirp() = playResource(R.raw.three_tone_chirp)

    override fun stopSound() = stopPlayback()
}
