/*
 * Shows the camera plug-in step of setup, swapping in second-camera wording when the view model
 * reports the device online. Clicks go to the view model (resetSetup on next, stopScan on system
 * back) or to the activity's back handling, and each error the view model emits is wired to the
 * help link.
 */
package com.galbelia.galbelia.fragments.camerasetup

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.galbelia.galbelia.R
import app.databinding.CameraTurnOnBinding as FragmentCameraSetupPluginBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.setup2.diViewModel
import app.util.openUrl
import app.util.owletActivity

/**
 * Waiting for the plugin to actually be plugged in.
 */
class CameraSetupPluginFragment() : OwletFragment(R.layout.fragment_camera_setup_plugin) {

    private val binding by viewBindingFragment(ViewBinder)
    private val viewModel by diViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            setKeepScreenOn(false)
            // The three texts are replaced only when the device is online; otherwise the layout's
            // own strings stay.
            if (viewModel.isDeviceOnline()) {
                cameraTitleName.text = getString(R.string.camera_2_setup_title)
                turnOnCam.text = getString(R.string.turn_on_camera_2)
                turnOnCamInstructionsOne.text = getString(R.string.camera_plug_in_2)
            }
            upNavigation.setOnClickListener(::onBackClick)
            nextBar.nextButton.setOnClickListener(::onNextClick)

            // Each emission replaces the help link's click listener, so a tap passes the most
            // recent error; before the first emission this code sets no listener. Collection is
            // tied to the view lifecycle and ends with the view.
            viewModel.errorFlow
                .onEach { error ->
                    cameraNotTurningOn.setOnClickListener {
                        copyToClipboard(error, it)
                    }
                }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    private fun copyToClipboard(setupError: String, view: View) {
        // Does nothing when the fragment has no context.
        context?.apply {
            openUrl(this, setupError)
        }
    }

    private fun onBackClick(v: View) {
        owletActivity().onBackPressed()
    }

    private fun onNextClick(v: View) {
        viewModel.resetSetup()
    }

    /**
     * System back stops the scan and returns true in every case, while the up arrow defers to the
     * activity instead.
     */
    override fun onBackPressed(): Boolean {
        viewModel.stopScan()
        return true
    }

    companion object {
        @JvmStatic
        fun newInstance(): CameraSetupPluginFragment {
            return CameraSetupPluginFragment()
        }
    }

    private object ViewBinder : (View) -> FragmentCameraSetupPluginBinding {
        override fun invoke(p1: View): FragmentCameraSetupPluginBinding {
            return FragmentCameraSetupPluginBinding.bind(p1)
        }
    }
}
