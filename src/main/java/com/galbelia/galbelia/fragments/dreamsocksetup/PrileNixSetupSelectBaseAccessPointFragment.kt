/*
 * Lets the user pick a nearby device during sock setup, acting as a thin renderer over a view
 * model. onViewCreated wires the list and buttons, starts a lifecycle-bound collection of the view
 * model's UI state, then asks the view model to restart setup with the running API level. Each
 * emitted state goes through renderState, which may show a confirm dialog and then switches
 * between progress, empty-state and list views. Taps go back to the view model: a row connects to
 * that device, skip opens the device screen, and the up arrow aborts.
 */
package com.galbelia.galbelia.fragments.dreamsocksetup

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import app.databinding.DeviceListBinding as FragmentDreamSockSetupSelectBaseAccessPointBinding
import kotlinx.coroutines.launch
import app.models.SetupDevice
import org.kodein.di.android.x.viewmodel.viewModel
import app.ui.adapters.AccessPointAdapter2 as SetupDeviceSelectionAdapter
import app.util.joinSpans
import app.util.showConfirmDialog
import app.setup2.SockSetupViewModel4 as SockSetupSelectBaseAccessPointViewModel
import app.setup2.SockSetupViewModel4.UiContent
import app.setup2.SockSetupViewModel4.UiState

class PrileNixSetupSelectBaseAccessPointFragment : OwletFragment(R.layout.fragment_dream_sock_setup_select_base_access_point) {
    private val binding by viewBindingFragment(FragmentDreamSockSetupSelectBaseAccessPointBinding::bind)

    private val viewModel by viewModel<SockSetupSelectBaseAccessPointViewModel>()

    /**
     * Given to the adapter, so a row tap hands the chosen device straight to the view model.
     */
    private val onDeviceSelected: (device: SetupDevice) -> Unit = { device ->
        viewModel.connectToDevice(device)
    }

    /**
     * Joins all three message parts and is shown only when skipping is allowed. It is lazy, so
     * getString runs on first use rather than when the fragment is constructed.
     */
    private val noDevicesTextFull: CharSequence by lazy {
        (listOf(
            R.string.sock_dream_setup_no_nearby_devices_text_1,
            R.string.sock_dream_setup_no_nearby_devices_text_2,
            R.string.sock_dream_setup_no_nearby_devices_text_3,
        ).map { getString(it) }).joinSpans()
    }

    /**
     * The same message without the second part, used when skip is not offered.
     */
    private val noDevicesTextShort: CharSequence by lazy {
        (listOf(
            R.string.sock_dream_setup_no_nearby_devices_text_1,
            R.string.sock_dream_setup_no_nearby_devices_text_3
        ).map { getString(it) }).joinSpans()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = this.binding
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and is cancelled below that,
            // so renderState does not update views of a stopped view.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect(::renderState)
            }
        }
        // Runs on every view creation, so setup restarts each time this screen's view is rebuilt.
        viewModel.restartSetup(Build.VERSION.SDK_INT)

        with(binding.devicesRecyclerView) {
            layoutManager = LinearLayoutManager(context)
            adapter = SetupDeviceSelectionAdapter(onDeviceSelected)
        }

        binding.skipButton.setOnClickListener(::onSkipClick)
        binding.upNavigation.setOnClickListener(::onRetryClick)

        // Skip starts hidden; only a NoDevicesFound state with canSkip set reveals it.
        binding.skipButton.isGone = true
    }

    private fun renderState(uiState: UiState) {
        val binding = this.binding
        // The dialog is shown only if a context is present, but retry() is called whenever
        // dialogToShow is non-null, whether or not the dialog appeared.
        uiState.dialogToShow?.let { dialog ->
            context?.let { ctx ->
                val title = getString(dialog.titleResId)
                val text = getString(dialog.textResId)
                val positiveText = getString(dialog.positiveButtonResId)
                val negativeText = dialog.negativeButtonResId?.let { getString(it) }
                ctx.showConfirmDialog(title, text, positiveText, negativeText, {
                    // Only the positive button dispatches, and only when the dialog defines an
                    // action.
                    dialog.positiveAction?.let { viewModel.dispatchDialogAction(it) }
                })
            }
            viewModel.retry()
        }

        // Each branch sets the visibility of all five views, so nothing carries over from the
        // previous state; for example, Idle leaves only the spinner showing.
        when (val content = uiState.content) {
            is UiContent.Idle -> {
                binding.progress.isVisible = true
                binding.skipButton.isGone = true
                binding.noDevicesFoundText.isGone = true
                binding.noDevicesFoundTitle.isGone = true
                binding.devicesRecyclerView.isGone = true
            }

            is UiContent.NoDevicesFound -> {
                binding.noDevicesFoundText.isVisible = true
                binding.noDevicesFoundTitle.isVisible = true
                binding.progress.isGone = true
                binding.devicesRecyclerView.isGone = true

                if (content.canSkip) {
                    binding.noDevicesFoundText.text = noDevicesTextFull
                    binding.skipButton.isVisible = true
                } else {
                    binding.noDevicesFoundText.text = noDevicesTextShort
                    binding.skipButton.isGone = true
                }
            }

            is UiContent.DevicesFound -> {
                binding.devicesRecyclerView.isVisible = true
                binding.skipButton.isGone = true
                binding.noDevicesFoundText.isGone = true
                binding.noDevicesFoundTitle.isGone = true
                binding.progress.isGone = true

                // The cast relies on the adapter installed in onViewCreated.
                val adapter = binding.devicesRecyclerView.adapter as SetupDeviceSelectionAdapter
                adapter.setAccessPoints(content.devices)
            }
        }
    }

    private fun onSkipClick(view: View) {
        viewModel.openDeviceScreen()
    }

    private fun onRetryClick(view: View) {
        // The up arrow takes the same abort path as back, and the returned flag is ignored here.
        onBackPressed2()
    }

    override fun onBackPressed2(): Boolean {
        return viewModel.abort()
    }

    companion object {
        fun newInstance() = PrileNixSetupSelectBaseAccessPointFragment()
    }
}
