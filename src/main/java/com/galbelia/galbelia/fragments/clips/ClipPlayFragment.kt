/*
 * Plays one recorded clip, named in the fragment arguments, through an ExoPlayer driven by a
 * ClipPlaybackViewModel. The fragment reacts only to the view model's uiState flow: Idle shows the
 * progress bar and disables sharing, while ClipReady loads the url, shares any ready stream, and
 * applies the orientation and sound flags. Control clicks call the view model instead of changing
 * views, so the next emitted state performs the change. The player, scale detector and motion
 * receiver are created in onStart and torn down in onStop, so player is only usable between those
 * calls. Pinch zoom is fed by touch events that the activity re-broadcasts locally.
 */
package com.galbelia.galbelia.fragments.clips

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import app.clip.ClipFileStream
import app.clip.EventType
import app.databinding.PlayerViewBinding as CustomExoPlayerControlViewBinding
import app.databinding.VideoPlayerBinding as FragmentClipPlayBinding
import app.navigation.Destination
import app.setup2.ClipPlaybackViewModel
import app.setup2.PlayerState
import app.logging3.LogRouter
import app.util.showMessageDialog
import app.camera.debug.PlayerZoomListener
import app.camera.debug.ShareFileHelper
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.kodein.di.direct
import org.kodein.di.instance

class ClipPlayFragment : OwletFragment(R.layout.fragment_clip_play) {

    companion object {
        @JvmStatic
        fun newInstance(clipName: String, eventType: EventType): ClipPlayFragment {
            return ClipPlayFragment().apply {
                arguments = Bundle().apply {
                    putString("ClipName", clipName)
                    putSerializable("EventType", eventType)
                }
            }
        }
    }

    /**
     * Assigned in setUpPlayer during onStart; the view lifecycle reaches STARTED only after
     * onStart returns, so state handling in observeViewModel sees it set.
     */
    private lateinit var player: ExoPlayer

    /**
     * A missing argument gives the view model an empty clip name; the second constructor argument
     * is resolved from the DI container by its inferred type.
     */
    val viewModel: ClipPlaybackViewModel by viewModels {
        viewModelFactory {
            initializer {
                ClipPlaybackViewModel(
                    arguments?.getString("ClipName").orEmpty(),
                    di.direct.instance()
                )
            }
        }
    }

    val binding: FragmentClipPlayBinding by viewBinding(FragmentClipPlayBinding::bind)
    private val playerBinding: CustomExoPlayerControlViewBinding by viewBinding {
        CustomExoPlayerControlViewBinding.bind(it.findViewById(R.id.custom_player_control_root))
    }

    /**
     * The player's volume is captured at setup because muteAudio overwrites player.volume with 0,
     * and unmuteAudio restores this saved value.
     */
    private var volume = 0f

    /**
     * Nullable because the motion receiver is registered in onStart before setUpPlayer creates the
     * detector, so early events are dropped by the safe call.
     */
    private var scaleDetector: ScaleGestureDetector? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    override fun onStart() {
        super.onStart()
        // The order matters: the player must exist before control clicks and state updates use it.
        registerMotionReceiver()
        setWindowBackgroundColor(Color.BLACK)
        setUpPlayer()
        bindControlClicks()
        showEventType()
    }

    /**
     * A fresh player is built on every onStart, so this one is released here. If landscape was
     * requested, portrait is restored so that later screens do not inherit it.
     */
    override fun onStop() {
        if (!isPortraitOrientation) {
            requireActivity().requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        player.release()
        viewModel.cancelDownload()
        unregisterMotionReceiver()
        setWindowBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.primary_background
            )
        )
        super.onStop()
    }

    // Forwards touch events broadcast by the activity to the pinch-zoom detector.
    private fun handleMotionEvent(intent: Intent) {
        // Extras that are missing or are not a MotionEvent are ignored.
        if (intent.hasExtra("motion_extra")) {
            val motionEventExtra = intent.getParcelableExtra<Parcelable>(
                "motion_extra"
            )
            (motionEventExtra as? MotionEvent)?.let {
                scaleDetector?.onTouchEvent(it)
            }
        }
    }

    /**
     * Back is always consumed; navigation goes through the store to the default full-screen
     * destination.
     */
    override fun onBackPressed(): Boolean {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.DefaultState()))
        return true
    }

    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The collection is cancelled on stop and a new one starts on each return to STARTED,
            // so the state is reapplied to the player built in that onStart.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.onEach {
                    when (it) {
                        is PlayerState.ClipReady -> {
                            // A ClipReady with a url appends a media item unless that url is
                            // already the current item, because addMediaItem adds to the playlist.
                            it.url?.let(::loadAndPlay)
                            it.clipFileStream?.let(::shareVideoClip)
                            applyOrientation(it.isPortraitMode)
                            applySoundState(it.hasSoundOn)
                            binding.progressBar.visibility = View.GONE
                            playerBinding.playerControl.exoShare.isEnabled = true
                            // playerError is only reported through reportPlaybackError from the
                            // player listener; clearPlaybackFlags is called before the dialog is
                            // shown.
                            if (it.playerError != null) {
                                showPlaybackError()
                            }
                        }

                        is PlayerState.Idle -> {
                            binding.progressBar.visibility = View.VISIBLE
                            playerBinding.playerControl.exoShare.isEnabled = false
                        }

                        // Stopped leaves the views as they are.
                        PlayerState.Stopped -> Unit
                    }
                }.launchIn(this)
            }
        }
    }

    /**
     * Each mode shows the button for switching to the other one, so portrait mode shows the
     * landscape button.
     */
    private fun applyOrientation(isPortraitMode: Boolean) {
        if (isPortraitMode) {
            showPortraitControls()
        } else if (!isPortraitMode) {
            showLandscapeControls()
        }
    }

    private fun applySoundState(isSoundOn: Boolean) {
        if (isSoundOn) {
            unmuteAudio()
        } else if (!isSoundOn) {
            muteAudio()
        }
    }

    /**
     * Bound to exoShare in bindControlClicks. It only calls startDownload; sharing itself starts
     * when a ClipReady state carries a clipFileStream.
     */
    private fun onRewindClick(view: View) {
        viewModel.startDownload()
    }

    /**
     * Bound to exoPortrait; it calls switchOrientation, the same call as onResumeClick.
     */
    private fun onPauseClick(view: View) {
        viewModel.switchOrientation()
    }

    /**
     * Bound to exoLandscape; the orientation change arrives later as isPortraitMode in a ClipReady
     * state.
     */
    private fun onResumeClick(view: View) {
        viewModel.switchOrientation()
    }

    private fun onSoundToggleClick(view: View) {
        viewModel.toggleSound()
    }

    /**
     * Registered in a property initializer, so registration happens during fragment creation,
     * before it is started. The result code and data are ignored, and any return from the chooser
     * calls shareClip.
     */
    private val shareLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::onShareResult
    )

    private fun onShareResult(result: ActivityResult) {
        viewModel.shareClip()
    }

    /**
     * The action check compares case-sensitively; a null action fails it.
     */
    private val motionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(contect: Context?, intent: Intent) {
            val action = intent.action
            if (action.equals("motion_event", ignoreCase = false)) {
                handleMotionEvent(intent)
            }
        }
    }

    private fun registerMotionReceiver() {
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            motionReceiver,
            IntentFilter("motion_event")
        )
    }

    private fun unregisterMotionReceiver() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(motionReceiver)
    }

    /**
     * A 24 by 24 bitmap filled with the color is set as the window background; BitmapDrawable
     * stretches it over the whole window.
     */
    private fun setWindowBackgroundColor(color: Int) {
        val width = 24
        val height = 24
        val b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val c = Canvas(b)
        c.drawColor(color)
        val drawable = BitmapDrawable(resources, b)
        requireActivity().window.setBackgroundDrawable(drawable)
    }

    private fun showEventType() {
        // A missing argument falls back to Unknown, which hides the label. RoomComfort reuses the
        // motion-detected string, and any other value leaves the label as the layout sets it.
        val itemType = arguments?.getSerializable("EventType") ?: EventType.Unknown
        when {
            itemType == EventType.Unknown -> {
                playerBinding.eventTypeText.visibility = View.GONE
            }

            itemType == EventType.Sound -> {
                showEventLabel(getString(R.string.clip_sound_detected))
            }

            itemType == EventType.Motion -> {
                showEventLabel(getString(R.string.clip_motion_detected))
            }

            itemType == EventType.Cry -> {
                showEventLabel(getString(R.string.clip_cry_detected))
            }

            itemType == EventType.RoomComfort -> {
                showEventLabel(getString(R.string.clip_motion_detected))
            }
        }
    }

    private fun showPlaybackError() {
        val context = requireContext()
        viewModel.clearPlaybackFlags()
        val title = context.resources.getString(R.string.clip_error_title)
        val text = context.resources.getString(R.string.clip_error_message)
        // The OK button's listener does nothing beyond closing the dialog.
        context.showMessageDialog(
            title,
            text,
            R.string.ok,
            { _, _ -> }
        )
    }

    private fun showEventLabel(label: String) {
        playerBinding.eventTypeText.text = label
    }

    private fun loadAndPlay(endpoint: String) {
        val mediaItem = MediaItem.fromUri(endpoint)
        if (player.currentMediaItem == mediaItem) return
        player.addMediaItem(mediaItem)
        player.prepare()
        player.play()
    }

    private fun setUpPlayer() {
        val context = requireContext()
        // Seek back and seek forward both move 4 * 1000 = 4000 ms.
        player = ExoPlayer.Builder(context)
            .setSeekBackIncrementMs(4 * 1000L)
            .setSeekForwardIncrementMs(4 * 1000L)
            .build()
            .apply {
                addListener(object : Player.Listener {
                    override fun onPlayerError(error: PlaybackException) {
                        // Only the numeric errorCode is passed to the view model; the dialog is
                        // shown later from uiState.
                        viewModel.reportPlaybackError(error.errorCode)
                    }
                })
            }

        binding.playerView.player = player
        volume = player.volume

        // The detector wraps the current playerView, and a new one is made on each start.
        scaleDetector = ScaleGestureDetector(requireContext(), PlayerZoomListener(binding.playerView))
    }

    private fun bindControlClicks() {
        with(playerBinding.playerControl) {
            exoShare.setOnClickListener(::onRewindClick)
            exoPortrait.setOnClickListener(::onPauseClick)
            exoLandscape.setOnClickListener(::onResumeClick)
            exoToggleSound.setOnClickListener(::onSoundToggleClick)
        }
    }

    private fun shareVideoClip(clipFileStream: ClipFileStream) {
        try {
            // The file name is built from the "owlet_share_clip" prefix and the ".mp4" suffix. The
            // success callback wraps the given share intent in a chooser and launches it through
            // shareLauncher, which leads to onShareResult. The failure callback and any exception
            // thrown here are both logged under the same error key.
            ShareFileHelper.shareStream(
                requireContext(),
                clipFileStream.stream,
                clipFileStream.contentType,
                "owlet_share_clip",
                ".mp4",
                {
                    val chooserIntent: Intent = Intent.createChooser(
                        it,
                        requireContext().getString(R.string.cam_video_clips)
                    )
                    shareLauncher.launch(chooserIntent)
                },
                {
                    LogRouter.logError(
                        "Share Video Clip Error",
                        hashMapOf(
                            "Share Error Code" to it
                        )
                    )
                })
        } catch (e: Exception) {
            LogRouter.logError("Share Video Clip Error", hashMapOf("Share Error Code" to e))
        }
    }

    private fun showLandscapeControls() {
        with(playerBinding.playerControl) {
            exoPortrait.visibility = View.VISIBLE
            exoLandscape.visibility = View.GONE
        }
        // The landscape request is only made when portrait is currently requested. Any other
        // requested value counts as not portrait, so in that case only the buttons change.
        if (isPortraitOrientation) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    private fun showPortraitControls() {
        with(playerBinding.playerControl) {
            exoLandscape.visibility = View.VISIBLE
            exoPortrait.visibility = View.GONE
        }
        // Any requested value other than portrait, including unspecified, is replaced with
        // portrait.
        if (!isPortraitOrientation) {
            requireActivity().requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * Only the player's volume goes to 0; the saved volume field keeps its value for unmuteAudio.
     */
    private fun muteAudio() {
        showSoundOffIcon()
        player.volume = 0.0f
    }

    private fun unmuteAudio() {
        showSoundOnIcon()
        player.volume = volume
    }

    private fun showSoundOffIcon() {
        playerBinding.playerControl.exoToggleSound.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_sound_off,
                requireContext().theme
            )
        )
    }

    private fun showSoundOnIcon() {
        playerBinding.playerControl.exoToggleSound.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_sound_on,
                requireContext().theme
            )
        )
    }

    /**
     * Reads the orientation that the activity requested, not the device's current configuration.
     */
    private val isPortraitOrientation: Boolean
        get() = requireActivity().requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
}
