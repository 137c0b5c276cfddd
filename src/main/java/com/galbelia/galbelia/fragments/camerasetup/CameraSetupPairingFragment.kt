/*
 * Shows the camera pairing instructions during setup and drives them from the shared setup view
 * model. The text and image set depends on isDeviceOnline. The setup flow travels through the
 * arguments Bundle from newInstance to onRetryClicked, which passes it to selectNetwork. Back
 * presses end setup and stop scanning. Two view-model flows keep the help link and the pairing
 * light's flashing in step with the view model.
 */
package com.galbelia.galbelia.fragments.camerasetup

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.camera.setup.CameraSetupMode as SetupFlow
import app.databinding.PairingInstructionsBinding as FragmentCameraSetupPairingBinding
import app.setup2.SetupViewModelBase
import app.setup2.diViewModel
import app.util.openUrl
import app.util.owletActivity
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class CameraSetupPairingFragment : OwletFragment(R.layout.fragment_camera_setup_pairing) {

    private val binding by viewBindingFragment { FragmentCameraSetupPairingBinding.bind(it) }
    private val viewModel: SetupViewModelBase by diViewModel()

    companion object {
        @JvmStatic
        fun newInstance(flow: SetupFlow) = CameraSetupPairingFragment().apply {
            arguments = Bundle().apply {
                putSerializable("camera-is-registering", flow)
            }
        }
    }

    /**
     * Setup is finished and scanning stopped before true is returned.
     */
    override fun onBackPressed2(): Boolean {
        viewModel.finishSetup()
        viewModel.stopScan()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setKeepScreenOn(true)

        viewModel.cancelSetup()

        val viewBinding = binding
        viewBinding.apply {
            // True selects the camera_2 strings and the owlet_lens_2 image. False selects the
            // original camera strings and ic_cam_plugin.
            var piPlus = viewModel.isDeviceOnline()

            if (piPlus) {
                cameraSetupName.text = getString(R.string.camera_2_setup_title)
                turnOnCam.text = resources.getText(R.string.camera_2_in_pairing)
                cameraPlugin.setImageResource(R.drawable.owlet_lens_2)
                turnOnCamInstructionsOne.text = resources.getText(R.string.camera_2_listen_to_pair)
                turnOnCamInstructionsTwo.text =
                    resources.getText(R.string.camera_2_location_when_prompted)
            } else {
                cameraSetupName.text = getString(R.string.camera_setup_title)
                turnOnCam.text = resources.getText(R.string.camera_in_pairing)
                cameraPlugin.setImageResource(R.drawable.ic_cam_plugin)
                turnOnCamInstructionsOne.text = resources.getText(R.string.camera_listen_to_pair)
                turnOnCamInstructionsTwo.text = resources.getText(R.string.camera_location_when_prompted)
            }
            upNavigation.setOnClickListener(::onBackClicked)

            nextBar.nextButton.setOnClickListener(::onRetryClicked)

        }
        // Each emitted status message is the link opened when the help text is tapped
        viewModel.statusMessageFlow
            .onEach { statusMessage ->
                viewBinding.cameraNotInPairing.setOnClickListener { openLink(statusMessage) }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // A true loading value makes the pairing light flash. The completion handler resets
        // flashing to false once the collecting job ends, so a cancelled collection does not leave
        // the light flashing.
        viewModel.loadingState
            .onEach { loading ->
                viewBinding.pairingLight.flashing = loading
            }
            .launchIn(lifecycleScope)
            .invokeOnCompletion {
                viewBinding.pairingLight.flashing = false
            }
    }

    private fun onRetryClicked(view: View) {
        // Arguments are missing or hold no flow when the fragment was not built through
        // newInstance. In that case the null cast falls back to NEW_WIFI_NETWORK.
        val device =
            arguments?.getSerializable("camera-is-registering") as SetupFlow?
        viewModel.selectNetwork(device ?: SetupFlow.NEW_WIFI_NETWORK)
    }

    private fun onBackClicked(view: View) {
        this.owletActivity().onBackPressed()
    }

    private fun openLink(statusMessage: String) {
        // Nothing opens while the fragment is detached, because context is then null.
        context?.openUrl(statusMessage)
    }
}
