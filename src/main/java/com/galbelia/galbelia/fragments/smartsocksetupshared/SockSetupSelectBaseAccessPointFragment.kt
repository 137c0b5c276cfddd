/*
 * Lists nearby setup devices so the user can pick one as the base access point, driven entirely by
 * the view model's UI state. onViewCreated starts collecting uiState, asks the view model to
 * restart setup, and wires the list and buttons to view model calls. renderState shows a confirm
 * dialog when one is set, then picks which of progress, empty message, skip button and list is
 * visible. Back and up navigation both go to the view model's abort.
 */
package com.galbelia.galbelia.fragments.smartsocksetupshared

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbelia.galbelia.R
import app.databinding.WifiSetupBinding2 as FragmentSelectBaseAccessPointBinding
import com.galbelia.galbelia.fragments.OwletFragment
import app.ui.adapters.AccessPointAdapter2 as SetupDeviceSelectionAdapter
import com.galbelia.galbelia.utils.viewBindingFragment
import app.setup2.SockSetupViewModel4 as SockSetupSelectBaseAccessPointViewModel
import app.util.showConfirmDialog
import kotlinx.coroutines.launch
import app.models.SetupDevice
import org.kodein.di.android.x.viewmodel.viewModel

class SockSetupSelectBaseAccessPointFragment :
    OwletFragment(R.layout.fragment_select_base_access_point) {


    private val binding by viewBindingFragment(FragmentSelectBaseAccessPointBinding::bind)

    private val viewModel: SockSetupSelectBaseAccessPointViewModel by viewModel()

    /**
     * Passed to the adapter, so each tapped device goes straight to connectToDevice.
     */
    private val onDeviceClick: (SetupDevice) -> Unit = { device ->
        viewModel.connectToDevice(device)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED, is cancelled when it drops
            // below, and restarts on return, so renderState only touches the binding while the
            // view is started.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect(::renderState)
            }
        }

        // This runs on every view creation, so recreating the view restarts setup with the current
        // API level.
        viewModel.restartSetup(Build.VERSION.SDK_INT)

        binding.ssids.layoutManager = LinearLayoutManager(binding.ssids.context)
        binding.ssids.adapter = SetupDeviceSelectionAdapter(onDeviceClick)
        binding.skipWifiSetup.setOnClickListener {
            viewModel.openDeviceScreen()
        }
        binding.upNavigation.setOnClickListener {
            onBackPressed()
        }

        // The skip button starts hidden; only NoDevicesFound with canSkip shows it.
        binding.skipWifiSetup.visibility = View.GONE
    }

    private fun renderState(uiState: SockSetupSelectBaseAccessPointViewModel.UiState) {
        // retry is called right after the dialog is requested, whatever button the user later
        // presses, and also when context is null and no dialog appears.
        if (uiState.dialogToShow != null) {
            context?.let {
                it.showConfirmDialog(
                    getString(uiState.dialogToShow.titleResId),
                    getString(uiState.dialogToShow.textResId),
                    getString(uiState.dialogToShow.positiveButtonResId),
                    uiState.dialogToShow.negativeButtonResId?.let { retryButtonResId ->
                        getString(
                            retryButtonResId
                        )
                    },
                    {
                        // The positive button dispatches positiveAction only when it is set.
                        uiState.dialogToShow.positiveAction?.let(viewModel::dispatchDialogAction)
                    }
                )
            }
            viewModel.retry()
        }

        // Each branch sets the visibility of all the views it handles, so nothing from the
        // previous state is left showing.
        when (val content = uiState.content) {
            is SockSetupSelectBaseAccessPointViewModel.UiContent.Idle -> {
                binding.progress.visibility = View.VISIBLE
                binding.skipWifiSetup.visibility = View.GONE
                binding.noNearbyDevices.visibility = View.GONE
                binding.ssids.visibility = View.GONE
            }
            is SockSetupSelectBaseAccessPointViewModel.UiContent.NoDevicesFound -> {
                binding.noNearbyDevices.visibility = View.VISIBLE
                binding.progress.visibility = View.GONE
                binding.ssids.visibility = View.GONE
                binding.skipWifiSetup.visibility = if (content.canSkip) View.VISIBLE else View.GONE
                // The text changes only when canSkip is true; otherwise the view keeps whatever
                // text it already had.
                if (content.canSkip) {
                    binding.noNearbyDevices.text = getString(R.string.no_nearby_owlet_devices)
                }
            }
            is SockSetupSelectBaseAccessPointViewModel.UiContent.DevicesFound -> {
                binding.ssids.visibility = View.VISIBLE
                binding.skipWifiSetup.visibility = View.GONE
                binding.noNearbyDevices.visibility = View.GONE
                binding.progress.visibility = View.GONE
                (binding.ssids.adapter as SetupDeviceSelectionAdapter).setAccessPoints(content.devices)
            }
        }
    }

    /**
     * Returns the view model's abort result; the up button ignores this value.
     */
    override fun onBackPressed(): Boolean {
        return viewModel.abort()
    }

    companion object {
        /**
         * Lets Java callers use newInstance directly on the class.
         */
        @JvmStatic
        fun newInstance(): SockSetupSelectBaseAccessPointFragment =
            SockSetupSelectBaseAccessPointFragment()
    }
}
