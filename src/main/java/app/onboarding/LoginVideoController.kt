/*
 * Plays a looping bundled video behind the login screen, driven by the host fragment calling
 * onStart, onPause and onStop in lifecycle order. The playback position in milliseconds is kept in
 * the fragment's page field: stopping writes it there, and the prepared callback registered on
 * start seeks back to it.
 */
package app.onboarding

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.VideoView
import app.databinding.LoginBinding
import com.galbelia.galbelia.fragments.loginflow.JoinOwletFragment

class LoginVideoController(
        private val fragment: JoinOwletFragment,
        binding: LoginBinding,
) {
    companion object {
        private const val RAW = "raw"
        private const val WINDOW_SHOPPING_VIDEO = "window_shopping_login_screen"
    }

    private val context: Context = fragment.requireContext()
    private val videoView: VideoView = binding.videoview
    private val overlayView: View = binding.videoOverlayBeforeRender

    fun onStart() {
        setupVideo()
    }

    fun onPause() {
        videoView.pause()
    }

    fun onStop() {
        savePositionAndStop()
    }

    private fun setupVideo() {
        val videoUri = Uri.parse("android.resource://" + context.packageName + "/" + RAW + "/" + WINDOW_SHOPPING_VIDEO)
        videoView.setOnPreparedListener { mediaPlayer -> onVideoPrepared(mediaPlayer) }
        videoView.keepScreenOn = true
        videoView.setVideoURI(videoUri)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Requesting no audio focus means starting the video does not interrupt other audio;
            // this call exists only from API 26.
            videoView.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE)
        }
    }

    private fun onVideoPrepared(mediaPlayer: MediaPlayer) {
        mediaPlayer.isLooping = true
        overlayView.visibility = View.GONE
        // A page of 0 or less means there is no saved position, so playback seeks to 1 ms; a page
        // of 4200 resumes at 4.2 s.
        if (fragment.page > 0) {
            videoView.seekTo(fragment.page)
        } else {
            videoView.seekTo(1)
        }
        videoView.start()
    }

    private fun savePositionAndStop() {
        // The position is read before stopPlayback, which releases the player.
        fragment.page = videoView.currentPosition
        videoView.stopPlayback()
    }
}
