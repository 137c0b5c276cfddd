/*
 * Shows the progress of connecting to a camera identified by a DSN, drawing every change from view
 * model flows. onStart reads the fragment arguments, wires buttons to view model calls, launches
 * four flow collectors on lifecycleScope that update the progress, title, done and next views, and
 * then calls connectDevice. onStop cancels those collectors, so each start subscribes afresh. The
 * finishingUp field is shared between the connection collector and showFinishingUp, so that the
 * blinking "finishing up" text is not overwritten by progress text.
 */
package com.galbelia.galbelia.fragments.camerasetup

import android.os.Bundle
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.setup2.diViewModel
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import app.camera.debug.cancelChildren
import app.databinding.PairingProgressBinding as FragmentCameraSetupCheckUpdatesBinding
import app.util.showConfirmDialog
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.logging.StreamFlowLogger

class CameraSetupCheckUpdatesFragment : OwletFragment(R.layout.fragment_camera_setup_check_updates) {

    private val binding by viewBindingFragment(FragmentCameraSetupCheckUpdatesBinding::bind)
    private val viewModel by diViewModel()

    /**
     * fromSetup and dsn are read from the arguments on each onStart, before connectDevice receives
     * them.
     */
    private var fromSetup = true
    private var dsn: String = ""
    private var finishingUp = false

    override fun onStart() {
        super.onStart()
        StreamFlowLogger.trace()
        setKeepScreenOn(true)

        arguments?.let {
            fromSetup = it.getBoolean("camera-setup-from-setup")
            // A missing DSN key gives null, and toString() turns it into the text "null", not an
            // empty string.
            dsn = it.getString("camera-setup-dsn").toString()
        }

        binding.apply {
            // This check runs only once per start, so the title does not change if the device
            // comes online later.
            if (viewModel.isDeviceOnline()) {
                camPairing.text = getString(R.string.camera_2_update_title)
            }
            upNavigation.setOnClickListener {
                viewModel.stopScan()
            }

            bottomNextBar.nextButton.setOnClickListener {
                viewModel.retryConnection()
            }

            doneButton.setOnClickListener {
                viewModel.showPasswordPrompt()
            }

            viewModel.connectionEvents.onEach {
                progressBar.progress = it.progress
                progressBar.isVisible = it.isVisible
                // While the finishing-up text is shown, progress events still set bar and
                // visibility but leave the text alone.
                if (!finishingUp) {
                    progressText.text = resources.getText(it.textResource)
                }
                progressText.isVisible = it.isVisible
            }.launchIn(lifecycleScope)

            viewModel.setupEvents.onEach {
                showFinishingUp(it.restartingAnimation)
                titleText.text = resources.getText(it.titleResource)
                subText.text = resources.getText(it.subTitle.textResource)
                subText.isVisible = it.subTitle.isVisible
                camRebootInfo.isVisible = it.camRebootInfo.isVisible
                failureNote.isVisible = it.failureNotes.isVisible
            }.launchIn(lifecycleScope)
            viewModel.scanResults.onEach {
                doneButton.isVisible = it.isVisible
            }.launchIn(lifecycleScope)

            viewModel.accessPointFlow.onEach {
                nextNavigation.isVisible = it.isVisible
            }.launchIn(lifecycleScope)

            viewModel.connectDevice(dsn, fromSetup)
        }
    }

    private fun showFinishingUp(finishingUp: Boolean) {
        // Repeated events with the same flag do nothing, so the animation is not restarted on
        // every setup event.
        if (finishingUp != this.finishingUp) {
            lifecycleScope.launch {
                if (finishingUp) {
                    binding.progressText.isVisible = true
                    binding.progressText.text = getString(R.string.finishing_up)
                    // The alpha goes from 0 to 1 over 1100 ms, then reverses, so one full blink
                    // takes 2200 ms and repeats until cleared.
                    val blinkAnimation = AlphaAnimation(0.0f, 1.0f).apply {
                        duration = 1100 // duration
                        repeatMode = Animation.REVERSE
                        repeatCount = Animation.INFINITE // repeat animation indefinitely
                    }
                    binding.progressText.startAnimation(blinkAnimation)
                } else if (!finishingUp) {
                    binding.progressText.clearAnimation()
                    binding.progressText.isVisible = false
                }
            }

            // The flag is set at once, before the launched UI work runs, so the next event already
            // sees the new state.
            this.finishingUp = finishingUp
        }
    }


    override fun onBackPressed(): Boolean {
        val title = resources.getString(R.string.would_you_like_to_go_back)
        val subText = resources.getString(R.string.go_back_subtext)

        // Only OK calls hidePasswordPrompt, and Cancel just closes the dialog.
        showConfirmDialog(
            title = title,
            text = subText,
            positiveStringId = R.string.ok,
            negativeStringId = R.string.cancel,
            onPositive = {
                viewModel.hidePasswordPrompt()
            },
            onNegative = { }
        )
        // Every back press returns true after showing the dialog, whatever the user then picks.
        return true
    }

    override fun onStop() {
        // This cancels on lifecycleScope, the scope the collectors in onStart were launched on,
        // and it runs before super.onStop().
        lifecycleScope.cancelChildren()
        super.onStop()
    }

    companion object {
        @JvmStatic
        fun newInstance(dsn: String, needUpdate: Boolean?): CameraSetupCheckUpdatesFragment {
            val f = CameraSetupCheckUpdatesFragment()
            val args = Bundle()

            args.putString("camera-setup-dsn", dsn)
            // needUpdate is stored under the from-setup key, and a null value becomes false.
            args.putBoolean("camera-setup-from-setup", needUpdate ?: false)
            f.arguments = args

            return f
        }
    }
}
