/*
 * Shows the profile screen of one sock device and passes user actions to a view model.
 * onViewCreated reads the device and service keys from the arguments, gives them to the view
 * model, builds the child list adapter and collects view model state while the view is at least
 * started. Each collected state is rendered into the bound views, and a pending action in it (a
 * toast or a confirm dialog) is shown and then cleared through the view model. onStart wires the
 * click and switch listeners, and newInstance packs the two keys that onViewCreated requires.
 */
package com.galbelia.galbelia.fragments.deviceprofile

import app.state.AccountState
import app.ui.adapters.SmartSockChildAdapter
import app.analytics.PrileNixAnalytics
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import app.databinding.SockSettingsBinding as FragmentDeviceSockProfileBinding
import app.network.exhaustive
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.kodein.di.android.x.viewmodel.viewModel
import app.state3.AppState2 as AppState
import app.util.showConfirmDialog
import app.setup2.SockSetupViewModel as SockProfileViewModel

/**
 * Also listens to the child adapter, which calls onAddChild on this fragment.
 */
class SockProfileFragment
    : OwletFragment(R.layout.fragment_device_sock_profile),
    SmartSockChildAdapter.ChildSelectListener {

    private val binding by viewBindingFragment(FragmentDeviceSockProfileBinding::bind)
    private val viewModel by viewModel<SockProfileViewModel>()

    // Set while rendering so programmatic switch changes are not sent to the view model
    private var suppressSwitchEvents = false

    // Made in onViewCreated; onStop takes it off the child list and onStart puts it back
    private var childAdapter: SmartSockChildAdapter? = null

    // The dialog has an empty title; only the positive button removes the device, through the view
    // model.
    private fun showRemoveDeviceDialog() {
        val message = getString(R.string.are_you_sure_remove_device)
        val positiveButton = getString(R.string.ok)
        val negativeButton = getString(R.string.cancel)
        context?.showConfirmDialog(
            title = "",
            message = message,
            positiveString = positiveButton,
            negativeString = negativeButton,
            {
                viewModel.removeDeviceFromAccount()
            }
        )
    }

    // A user toggle only tells the view model to toggle; the switch's checked state is set again
    // from the next rendered state.
    private fun onWellnessSwitchChanged(v: CompoundButton?, b: Boolean) {
        if (suppressSwitchEvents) return
        viewModel.onWellnessAlertToggle()
    }

    // Called by the child adapter; opens the setup intro through the view model.
    override fun onAddChild() {
        viewModel.showSetupIntro()
    }

    // The child name fills the placeholder in the confirmation string; confirming starts setup
    // through the view model.
    private fun showWellnessOffDialog(childName: String) {
        val msg = String.format(
            getResources().getString(R.string.turning_off_wellness_alert_confirmation),
            childName
        )
        showConfirmDialog(
            text = msg.toString(),
            title = "",
            positiveStringId = R.string.wellness_alert_back_dialog_ok,
            negativeStringId = R.string.cancel,
            onPositive = {
                viewModel.startSetup()
            }
        )
    }

    private fun renderState(state: SockProfileViewModel.UiState) {
        when (state) {
            is SockProfileViewModel.UiState.UiUpdates -> {
                // Setting isChecked below fires the switch listener, so the flag must be set first
                // or a render would send a toggle back to the view model.
                suppressSwitchEvents = true
                binding.pageTitle.text = getString(state.pageTitle, state.monitoreeName)
                binding.sockDsn.text = state.currentDsn
                binding.notificationSensitivityView.sockDsn = state.currentDsn
                binding.notificationSensitivityView.visibility = if (state.isNotificationSensitivityEnabled) View.VISIBLE else View.GONE
                binding.smartSockWithBase.setImageResource(state.deviceDrawable)
                // Busy hides the switch and shows the busy view instead; Invisible hides the whole
                // wellness layout; Enabled is the only state that checks the switch.
                binding.wellnessAlertSwitch.isChecked = state.wellnessAlerts == SockProfileViewModel.WellnessAlertState.Enabled
                binding.wellnessAlertSwitch.visibility = if (state.wellnessAlerts != SockProfileViewModel.WellnessAlertState.Busy) View.VISIBLE else View.GONE
                binding.wellnessAlertBusy.visibility = if (state.wellnessAlerts == SockProfileViewModel.WellnessAlertState.Busy) View.VISIBLE else View.GONE
                binding.wellnessAlarmStateTv.text = getString(state.wellnessAlertStateStringResource)
                binding.wellnessAlarmLayout.visibility = if (state.wellnessAlerts != SockProfileViewModel.WellnessAlertState.Invisible) View.VISIBLE else View.GONE
                // Each action other than NoAction is followed by clearPendingAction, so the toast
                // or dialog is tied to a single rendered state.
                when (val action = state.action) {
                    is SockProfileViewModel.PendingAction.NoAction -> { }
                    is SockProfileViewModel.PendingAction.ClearedAction -> {
                        Toast.makeText(requireContext(), getString(R.string.cmd_was_not_sent), Toast.LENGTH_SHORT).show()
                        viewModel.clearPendingAction()
                    }
                    is SockProfileViewModel.PendingAction.ShowWellnessAlertConfirmDisable -> {
                        showWellnessOffDialog(action.childName)
                        viewModel.clearPendingAction()
                    }
                }.exhaustive
                // Cleared only after the pending action is handled, so switch events stay
                // suppressed for the whole render.
                suppressSwitchEvents = false
            }
            is SockProfileViewModel.UiState.IdleState -> { }
        }.exhaustive
    }

    override fun onStart() {
        super.onStart()

        with(binding) {
            // Puts back the adapter that onStop detached; an adapter already attached is left
            // alone.
            if (childSelectionList.adapter == null) childSelectionList.adapter = childAdapter
            upNavigation.setOnClickListener(::onPrimaryButtonClick)
            sockWifiLayout.setOnClickListener(::onSecondaryButtonClick)
            removeDevice.contentLayout.setOnClickListener(::onRemoveClick)
            notificationSensitivityView.headerInfo.setOnClickListener(::onHeaderClick)
            // Listeners are set on every start and take method references to this fragment's
            // handlers.
            wellnessAlertSwitch.setOnCheckedChangeListener(::onWellnessSwitchChanged)
        }
    }

    override fun onStop() {
        // The adapter is detached before super.onStop and kept in childAdapter for the next
        // onStart.
        binding.childSelectionList.adapter = null
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // repeatOnLifecycle cancels collection when the view falls below STARTED and restarts it
        // on the next start, so renderState only runs while the view is started.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect {
                    renderState(it)
                }
            }
        }
        // A missing key throws at once instead of passing null to the view model.
        val deviceKey =
            arguments?.getString("device-key") ?: throw IllegalArgumentException("missing device key")
        val serviceKey =
            arguments?.getString("service-key") ?: throw IllegalArgumentException("missing device key")

        // The keys are given to the view model before the adapter is built.
        viewModel.setDeviceAndService(deviceKey, serviceKey)

        binding.childSelectionList.apply {
            layoutManager = LinearLayoutManager(binding.childSelectionList.context)
            // The adapter gets the service key, the device's info from the store, an analytics
            // object and this fragment as its select listener.
            childAdapter = SmartSockChildAdapter(
                serviceKey,
                getServiceProfile(),
                createNotificationSettings(),
                this@SockProfileFragment
            )
            adapter = childAdapter
        }
    }

    // Looks up the device by the device-key argument in the store; the result is null if the
    // device is absent or its info is not ApiVersionState.
    private fun getServiceProfile() =
        GalbeLiaApp.store.state.core.firebaseDatabase.devices[arguments?.getString("device-key")]?.info as? AccountState.ApiVersionState

    // Reads the current dreamOnboarding flag value from the store when the adapter is built.
    private fun createNotificationSettings() =
        PrileNixAnalytics(GalbeLiaApp.store.stateFlow.value.sock.featureFlagState.dreamOnboarding.value)

    private fun onPrimaryButtonClick(v: View) {
        viewModel.showRemoveDeviceDialog()
    }

    private fun onSecondaryButtonClick(v: View) {
        viewModel.startDeviceSetup()
    }

    private fun onRemoveClick(v: View) {
        showRemoveDeviceDialog()
    }

    private fun onHeaderClick(v: View) {
        viewModel.showSockSetupHelp()
    }

    // Left empty; reassignment needs no work on this screen.
    override fun onReassigned() {
    }

    companion object {

        /**
         * JvmStatic lets Java callers use SockProfileFragment.newInstance directly.
         */
        @JvmStatic
        fun newInstance(deviceKey: String, serviceKey: String) =
            SockProfileFragment().apply {
                // These keys must match the names read in onViewCreated and getServiceProfile.
                arguments = Bundle().apply {
                    putString("device-key", deviceKey)
                    putString("service-key", serviceKey)
                }
            }
    }
}
