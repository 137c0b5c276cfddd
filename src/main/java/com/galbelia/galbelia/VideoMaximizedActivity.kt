/*
 * Shows one camera's live stream full screen and can move it into picture-in-picture. The view
 * model is built from the intent extras and an injected store, and its UI state is collected while
 * the activity is at least STARTED and pushed into render. Render shows the vitals view, binds the
 * live camera looked up by DSN and enters picture-in-picture when the state asks for it. Streaming
 * starts in onStart and stops in onStop. Picture-in-picture mode changes are reported back to the
 * view model.
 */
package com.galbelia.galbelia

import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.state3.AppState2 as AppState
import com.galbelia.galbelia.utils.viewBindingActivity
import databinding.ActivityVideoMaximizedBinding
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.direct
import org.kodein.di.instance
import app.glide.BaseActivity
import presentation.VideoMaximizedViewModel
import app.state2.Store

class VideoMaximizedActivity : BaseActivity(), DIAware {

    override val di by closestDI()
    /**
     * The factory runs on first access of viewModel, which happens inside the collector started in
     * onCreate.
     */
    private val viewModel: VideoMaximizedViewModel by viewModels {
        viewModelFactory {
            initializer {
                val store = direct.instance<Store<AppState>>()
                // A missing "dsn" extra throws here, so callers should build the intent with
                // createIntent.
                val cameraDsn = intent.getStringExtra("dsn")
                    ?: error("DSN should either be provided or empty")
                // createIntent turns a null monitoree id into an empty string, so this is usually
                // "" rather than null.
                val monitoreeId = intent.getStringExtra("monitoree-id")
                val isMaximizedMode = true

                VideoMaximizedViewModel(
                    store,
                    cameraDsn,
                    monitoreeId,
                    isMaximizedMode,
                    packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
                )
            }
        }
    }
    private val binding by viewBindingActivity(ActivityVideoMaximizedBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display on while the stream is shown.
        window?.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(binding.root)
        lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return, so render runs only while the
            // activity is visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.onEach { uiState -> render(uiState) }.collect()
            }
        }
    }

    /**
     * Super is not called, so back does not finish the activity here; it is handed to the view
     * model instead.
     */
    override fun onBackPressed() {
        viewModel.showFullScreenVideo()
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        viewModel.onPictureInPictureModeChanged(isInPictureInPictureMode)
    }

    override fun onStart() {
        super.onStart()
        binding.cameraViewMaximized.startStreaming()
    }

    override fun onStop() {
        // Streaming stops before super.onStop, which mirrors the start that runs after
        // super.onStart.
        binding.cameraViewMaximized.stopStreaming()
        super.onStop()
    }

    private fun render(uiState: VideoMaximizedViewModel.UiState) {
        binding.smartSockVitals.apply {
            isVisible = uiState.shouldShowLiveVitals
            setState(uiState.cameraFullScreenSockState)
        }
        // The camera comes from the app-wide store, looked up by the DSN carried in the UI state.
        binding.cameraViewMaximized.camera =
                GalbeLiaApp.store.state.cam.cameraServiceState.getLiveCamera(uiState.cameraDsn)
        // All three checks are needed: the lifecycle must be RESUMED, the state must request
        // picture-in-picture, and the API level must be O or above.
        if (lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED) &&
            uiState.shouldBeginPictureInPicture &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        ) {
            enterPictureInPictureMode(binding.cameraViewMaximized.buildPictureInPictureParams())
        }

        // The listener is added or removed on every render, so it follows the current
        // isPictureInPictureEnabled value.
        if (uiState.isPictureInPictureEnabled) {
            binding.cameraViewMaximized.addOnLayoutChangeListener(layoutChangeListener)
        } else {
            binding.cameraViewMaximized.removeOnLayoutChangeListener(layoutChangeListener)
        }
    }

    /**
     * On each layout pass of a visible view, the picture-in-picture params are refreshed, so the
     * source rect follows the view's current on-screen bounds.
     */
    private val layoutChangeListener = View.OnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
        if (v?.isVisible == true && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setPictureInPictureParams(v.buildPictureInPictureParams())
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun View.buildPictureInPictureParams(): PictureInPictureParams {
        // The view's visible area in window coordinates becomes the source rect hint used for the
        // picture-in-picture transition.
        val sourceRectHint = Rect()
        getGlobalVisibleRect(sourceRectHint)
        return PictureInPictureParams.Builder()
            .setSourceRectHint(sourceRectHint)
            .apply {
                // Auto-enter exists only from API S, so below S picture-in-picture is entered only
                // through the explicit call in render.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    setAutoEnterEnabled(true)
                }
            }
            .build()
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, dsn: String, monitoreeId: String?): Intent {
            return Intent(context, VideoMaximizedActivity::class.java).putExtra("dsn", dsn)
                .putExtra("monitoree-id", monitoreeId ?: "")
        }
    }
}
