/*
 * Shows the camera scanning instructions with a looping GIF, then hands off to the access-point
 * step of camera setup. newInstance stores the chosen CameraSetupMode in the arguments under
 * "camera-is-registering", and the next-bar button reads it back to choose which flow the view
 * model opens. The up button and the back action only stop the scan through the view model.
 */
package com.galbelia.galbelia.fragments.camerasetup

import android.net.Uri
import android.os.Bundle
import android.view.View
import app.setup2.diViewModel
import com.bumptech.glide.Glide
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import app.databinding.CameraHowToScanBinding
import app.camera.setup.CameraSetupMode
import kotlin.jvm.JvmStatic

class CameraSetupHowToScanFragment : OwletFragment(R.layout.fragment_camera_setup_how_to_scan) {

    companion object Factory {
        @JvmStatic
        fun newInstance(flow: CameraSetupMode) =
            CameraSetupHowToScanFragment().apply {
                val args = Bundle()
                args.putSerializable("camera-is-registering", flow)
                arguments = args
            }
    }

    private val binding by viewBindingFragment(CameraHowToScanBinding::bind)
    private val viewModel by diViewModel()

    override fun onStart() {
        super.onStart()

        // When the view model reports the device online, the layout's default title is replaced
        // with the pairing text.
        if (viewModel.isDeviceOnline()) {
            binding.cameraHowtoScanTitle.text = getString(R.string.cam_2_pairing)
        }

        binding.upNavigation.setOnClickListener(::onScanClicked)
        binding.nextBar.title.text = getString(R.string.ready_to_scan)
        binding.nextBar.button.setOnClickListener(::onFlowClicked)

        // The GIF loads from the app's assets only while a context exists, and clearOnDetach
        // releases the load once the image view leaves the window.
        context?.also { context ->
            Glide.with(context)
                .asGif()
                .load(Uri.parse("file:///android_asset/how_to_scan_animated.gif"))
                .into(binding.animation)
                .clearOnDetach()
        }
    }

    private fun onScanClicked(view: View) {
        viewModel.stopScan()
    }

    // Falls back to a new Wi-Fi network setup when no mode was passed in the arguments
    private fun onFlowClicked(view: View) {
        arguments?.getSerializable("camera-is-registering")
            ?.let { it as CameraSetupMode }
            ?.also { viewModel.openAccessPoint(it) }
            ?: viewModel.openAccessPoint(CameraSetupMode.NEW_WIFI_NETWORK)
    }

    /**
     * Returning true marks the back press as consumed, so stopping the scan is its only effect.
     */
    override fun onBackPressed2(): Boolean {
        viewModel.stopScan()
        return true
    }
}
