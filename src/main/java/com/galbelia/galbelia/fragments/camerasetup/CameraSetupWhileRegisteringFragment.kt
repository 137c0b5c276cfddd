/*
 * Shows camera pairing progress while the device registers. The view model's skipSetup runs when
 * the view is created. Each onStart then subscribes four view-model flows in lifecycleScope, which
 * drive the progress bar, the pairing message, the retry bar and the please-wait text. onStop
 * cancels those collectors so that a later start does not add duplicates. Back either asks for
 * confirmation to disconnect the device or starts a new scan.
 */
package com.galbelia.galbelia.fragments.camerasetup

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.galbelia.galbelia.R
import app.databinding.CameraPairingBinding as FragmentCameraSetupWhileRegisteringBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import app.camera.debug.cancelChildren
import app.util.owletActivity
import app.util.showConfirmDialog
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.logging.StreamFlowLogger
import app.setup2.SetupViewModelBase
import app.setup2.diViewModel

class CameraSetupWhileRegisteringFragment : OwletFragment(R.layout.fragment_camera_setup_while_registering) {
    private val binding by viewBindingFragment(FragmentCameraSetupWhileRegisteringBinding::bind)
    private val viewModel by diViewModel()

    override fun onBackPressed2(): Boolean {
        // This is the inverse of isWifiEnabled: when Wi-Fi is off, the device counts as connected
        // and back asks before disconnecting.
        val isConnectedToOwlet = !viewModel.isWifiEnabled()
        when {
            isConnectedToOwlet -> {
                showConfirmDialog(
                    title = resources.getString(R.string.would_you_like_to_go_back),
                    text = resources.getString(R.string.go_back_subtext),
                    positiveStringId = R.string.ok,
                    negativeStringId = R.string.cancel,
                    onPositive = { viewModel.disconnectDevice() },
                    onNegative = {}
                )
            }
            // When Wi-Fi is enabled, back starts a fresh scan instead of leaving; both branches
            // return true.
            !isConnectedToOwlet -> {
                viewModel.startScan()
            }
        }
        return true
    }

    override fun onStart() {
        super.onStart()

        StreamFlowLogger.trace()

        setKeepScreenOn(true)

        if (viewModel.isDeviceOnline()) {
            binding.camPairing.text = getString(R.string.cam_2_registering)
        }

        binding.next.container.setOnClickListener(::onRetryClicked)

        // Collectors are launched on every onStart and cancelled in onStop, which keeps exactly
        // one set running while the fragment is started.
        viewModel
            .deviceStatusEvents
            .onEach {
                binding.progress.progress = it.progress
                binding.progress.isVisible = it.isVisible

                binding.progressText.text = resources.getText(it.textResource)
                binding.progressText.isVisible = it.isVisible
            }
            .launchIn(lifecycleScope)

        viewModel
            .retryCount
            .onEach {
                // Each emitted value is a string resource id, formatted with the connected SSID or
                // with an empty string when there is none.
                binding.owletIsPairing.text = getString(
                    it,
                    viewModel.getConnectedSsid() ?: ""
                )
            }
            .launchIn(lifecycleScope)

        viewModel
            .availableNetworks
            .onEach {
                // One emission sets both the retry label and whether the navigation bar is shown.
                binding.next.nextText.text = resources.getText(it.textResource)
                binding.nextNavigation.isVisible = it.isVisible
            }
            .launchIn(lifecycleScope)

        viewModel
            .progressUpdates
            .onEach {
                binding.pleaseWaitWhilePairing.text = resources.getText(it.textResource)
                binding.pleaseWaitWhilePairing.isVisible = it.isVisible
            }
            .launchIn(lifecycleScope)

        binding.upNavigation.setOnClickListener(::onBackClicked)
    }

    override fun onStop() {
        // Cancelling before super.onStop stops the flow collectors from writing to views while the
        // fragment is stopped.
        lifecycleScope.cancelChildren()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // skipSetup runs once per view creation, before onStart subscribes to the flows.
        viewModel.skipSetup()
    }

    /**
     * The bottom bar retries the device refresh rather than navigating forward.
     */
    private fun onRetryClicked(view: View) = viewModel.refreshDevices()

    private fun onBackClicked(view: View) = owletActivity().onBackPressed()

    companion object {
        /**
         * Use this factory method to create a new instance of this fragment.
         *
         * @return A new instance of fragment CameraSetupWhileRegisteringFragment.
         */
        @JvmStatic
        fun newInstance() = CameraSetupWhileRegisteringFragment()
    }
}
