/*
 * Shows a sock firmware update screen during setup or the change-Wi-Fi flow, and follows the
 * update by subscribing to the global store. On each store state, the sock registered under the
 * setup DSN is mapped to an OtaState from its load state, recorded time and oxygenReading value.
 * setOtaState acts only when that state changes: it shows the updating or paused views, opens a
 * dialog, or navigates away. Any navigation clears listening so later states are ignored, and
 * onStop unsubscribes. Each waiting state turns into FAILED once its time limit from the recorded
 * time has passed.
 */
package com.galbelia.galbelia.fragments.smartsocksetupv3

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.databinding.FragmentSockSetupOtaUpdatingV3Binding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.DeviceSetupAction
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import com.galbelia.smartsock.sock.SmartDeviceSettingUpdateAction
import app.navigation.Destination
import app.state.DeviceRegistry
import app.models.SmartSockDevice as FirmwareUpdate
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Date
import app.onboarding2.OnboardingStep as SetupStep
import sock.state.DeviceSettingChange
import sock.state.SockDevice2 as OtaSockDevice
import app.models.SmartSockDevice
import sock.state.SockStatus
import app.state3.AppState2 as AppState
import app.state2.StateSubscriber
import app.util.resolveColor
import app.util.showConfirmDialog
import app.util.showSingleButtonDialog

/**
 * Implements StateSubscriber so the store calls newState with each AppState while subscribed
 * between onStart and onStop.
 */
class SockSetupOtaUpdatingV3Fragment : OwletFragment(R.layout.fragment_sock_setup_ota_updating_v3), StateSubscriber<AppState> {

    private val binding by viewBindingFragment(FragmentSockSetupOtaUpdatingV3Binding::bind)

    /**
     * Replaced in onStart from the fragment arguments; only used as the subtext of the YoureOwlSet
     * destination outside a new setup.
     */
    private var pageSubtext: SetupStep = SetupStep.BabyReadings

    private var isNewSetup: Boolean = true
    /**
     * Last state acted on; setOtaState compares against it so repeated store states do not redraw
     * views or reopen dialogs.
     */
    private var otaState: OtaState = OtaState.NONE
    private var currentDialog: AlertDialog? = null
    /**
     * Gates newState; cleared by navigateAfterOta and onStop, set again in onStart before
     * subscribing.
     */
    private var listening: Boolean = true
    /**
     * Once set by either lost Wi-Fi dialog button, a BASE_OFFLINE load state no longer yields
     * BASE_OFFLINE and falls through to resolveOtaState.
     */
    private var baseOfflineDismissed = false
    /**
     * Once true, resolveOtaState returns SUCCESS whatever the device reports.
     */
    private var updateLaterChosen = false
    /**
     * Dismiss listener of the failure dialog: records the update-later choice and leaves as
     * unsuccessful, without stopping on the finishing page.
     */
    private val dismissListener: (DialogInterface) -> Unit = {
        updateLaterChosen = true
        navigateAfterOta(false, false)
    }

    companion object {
        @JvmStatic
        fun newInstance(text: SetupStep?): SockSetupOtaUpdatingV3Fragment {
            return SockSetupOtaUpdatingV3Fragment().apply {
                arguments = Bundle().apply {
                    putInt("owl-set-page-subtext", text?.ordinal ?: SetupStep.None.ordinal)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Missing arguments fall back to None; the stored ordinal must index a SetupStep constant.
        pageSubtext = SetupStep.values()[arguments?.getInt("owl-set-page-subtext") ?: SetupStep.None.ordinal]
        val state = GalbeLiaApp.store.state
        // A setup that did not start from an existing sock (the change-Wi-Fi flow) counts as new
        // setup. This decides the screens shown and where navigation goes.
        isNewSetup = !state.app.sockSetupState.isChangeWifiFlow

        binding.upNavigation.setOnClickListener { onBackPressed2() }
        binding.continueButton.buttonText.text = getString(R.string.sock_v3_setup_ota_continue_setup)
        // setOtaState skips equal values, so this redraws only when an earlier start left otaState
        // at something other than NONE.
        setOtaState(OtaState.NONE)
        listening = true
        GalbeLiaApp.store.subscribe(this)
    }

    override fun onStop() {
        listening = false
        GalbeLiaApp.store.unsubscribe(this)
        super.onStop()
    }

    override fun newState(state: AppState) {
        if (!listening) {
            return
        }
        // Store updates that arrive after navigation or after onStop are dropped by the listening
        // check above.
        setOtaState(mapToOtaState(state))
    }

    private fun setOtaState(newState: OtaState) {
        if (newState == otaState) {
            return
        }
        // Leaving BASE_OFFLINE cancels the open lost Wi-Fi dialog. For example, BASE_OFFLINE
        // followed by RECEIVING_IMAGE closes the dialog, then shows the updating view.
        if (otaState == OtaState.BASE_OFFLINE) {
            currentDialog?.cancel()
            currentDialog = null
        }
        otaState = newState
        when (newState) {
            OtaState.NONE -> showUpdatingState()
            OtaState.RECEIVING_IMAGE -> showUpdatingState()
            OtaState.UPDATING_SENSOR_OR_SOCK -> showUpdatingState()
            OtaState.AWAITING_CHARGE -> showPausedState()
            OtaState.SUCCESS -> navigateAfterOta(true, false)
            OtaState.BASE_OFFLINE -> showLostWifiDialog()
            OtaState.FAILED -> showUpdateFailedState()
        }
    }

    /**
     * There are two times this can be called from. 1) in-setup, 2) out-of-setup.
     */
    private fun navigateAfterOta(isOtaSuccessful: Boolean, stopOnOtaFinishingPage: Boolean) {
        // Cleared first so store states produced by the dispatches below cannot re-enter
        // setOtaState and navigate again.
        listening = false
        when {
            isNewSetup -> {
                // In a new setup, the follow-up flag carries stopOnOtaFinishingPage; success goes
                // to ConsentRequired, and anything else goes to OtaUpdateDone.
                GalbeLiaApp.store.dispatch(DeviceSetupAction.SetOtaUpdateInSetupNeedsFollowup(stopOnOtaFinishingPage))
                if (isOtaSuccessful) {
                    GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.ConsentRequired))
                } else {
                    GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.OtaUpdateDone))
                }
            }
            else -> {
                // Outside a new setup, the follow-up flag is cleared with null and the flow ends
                // on YoureOwlSet with the stored subtext.
                GalbeLiaApp.store.dispatch(DeviceSetupAction.SetOtaUpdateInSetupNeedsFollowup(null))
                GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.YoureOwlSet(pageSubtext)))
            }
        }
    }

    /**
     * Fails once the sock has been awaiting a charge for more than two minutes since the recorded update time.
     */
    private fun checkChargeState(recordedTime: Date): OtaState {
        // Time since the recorded update, in milliseconds. Example: 121000 ms is over 120000, so
        // FAILED; exactly 120000 still returns AWAITING_CHARGE.
        return if (Date().time - recordedTime.time > 120000L) OtaState.FAILED else OtaState.AWAITING_CHARGE
    }

    /**
     * Fails once the sensor or sock has been updating for more than twenty minutes since the recorded update time.
     */
    private fun checkUpdatingState(recordedTime: Date): OtaState {
        // 1200000 ms is twenty minutes; an elapsed 1200001 ms gives FAILED.
        return if (Date().time - recordedTime.time > 1200000L) OtaState.FAILED else OtaState.UPDATING_SENSOR_OR_SOCK
    }

    /**
     * Fails once the image has been received for more than fifteen minutes since the recorded update time.
     */
    private fun checkReceivingState(recordedTime: Date): OtaState {
        // 900000 ms is fifteen minutes; an elapsed 600000 ms keeps RECEIVING_IMAGE.
        return if (Date().time - recordedTime.time > 900000L) OtaState.FAILED else OtaState.RECEIVING_IMAGE
    }

    /**
     * Maps the firmware update status to an OTA state. Reports success once the user chose to update later
     * or when no update time is recorded; the waiting states fail once their time limit has passed.
     */
    private fun resolveOtaState(recordedTime: Date?, factoryProgress: Int?): OtaState {
        // The update-later choice is checked before the device data, so it wins even when a time
        // is recorded.
        if (updateLaterChosen) {
            return OtaState.SUCCESS
        } else if (recordedTime != null) {
            return when {
                // Compares against the ImpactState values. A null or unlisted progress value with
                // a recorded time reaches the else branch and gives FAILED.
                factoryProgress == FirmwareUpdate.ImpactState.None.value -> OtaState.SUCCESS
                factoryProgress == FirmwareUpdate.ImpactState.ReceivingImage.value -> checkReceivingState(recordedTime)
                factoryProgress == FirmwareUpdate.ImpactState.AwaitingCharge.value -> checkChargeState(recordedTime)
                factoryProgress == FirmwareUpdate.ImpactState.CustomerImpact.value ||
                        factoryProgress == FirmwareUpdate.ImpactState.CriticalCustomerImpact.value -> checkUpdatingState(recordedTime)
                else -> OtaState.FAILED
            }
        } else {
            return OtaState.SUCCESS
        }
    }

    private fun mapToOtaState(newState: AppState): OtaState {
        // Looks up the sock by the DSN held in the setup state.
        val device = newState.sock.smartSocks.getSockDevice(newState.app.sockSetupState.dsn)
        (device as? OtaSockDevice)?.let {
            val isBaseOffline = it.loadState == SockStatus.BASE_OFFLINE
            // An offline base takes precedence over the update progress until the user has
            // answered the lost Wi-Fi dialog.
            return if (isBaseOffline && baseOfflineDismissed == false) OtaState.BASE_OFFLINE else resolveOtaState(
                it.recordedTime,
                it.oxygenReading
            )
        }
        // Reached when no OtaSockDevice is registered under that DSN.
        return OtaState.FAILED
    }

    private fun showUpdatingState(): Job {
        val views = binding
        // The binding is read before launching, so the coroutine updates the views that existed
        // when the state arrived.
        return lifecycleScope.launch {
            // The button colour is set only while a context is attached.
            context?.let {
                views.continueButton.buttonText.setTextColor(it.resolveColor(R.color.navigation_text_mint, it.theme))
            }
            when {
                isNewSetup -> {
                    views.continueButton.button.visibility = View.VISIBLE
                    // Continue leaves as unsuccessful with stopOnOtaFinishingPage true, which is
                    // dispatched as the follow-up flag.
                    views.continueButton.button.setOnClickListener { navigateAfterOta(false, true) }
                    views.continueButton.button.isEnabled = true

                    views.title.text = resources.getString(R.string.sock_v3_setup_ota_updating_title)
                    views.message.text = resources.getString(R.string.sock_v3_setup_ota_updating_message)
                    views.progress.visibility = View.VISIBLE
                    views.warning.visibility = View.VISIBLE
                }
                else -> {
                    // Outside a new setup, the finishing text is shown with no continue button, so
                    // the screen waits for the store.
                    views.title.text = resources.getString(R.string.sock_v3_setup_ota_finishing_title)
                    views.message.text = resources.getString(R.string.sock_v3_setup_ota_finishing_message)
                    views.progress.visibility = View.VISIBLE
                    views.continueButton.button.visibility = View.GONE
                    views.warning.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun showPausedState(): Job {
        val views = binding
        return lifecycleScope.launch {
            views.title.text =
                resources.getString(R.string.sock_v3_setup_ota_update_paused_title)
            views.message.text =
                resources.getString(R.string.sock_v3_setup_ota_update_paused_message)
            // While paused for charge, the progress, warning and continue button are all hidden.
            views.progress.visibility = View.GONE
            views.warning.visibility = View.GONE
            views.continueButton.button.visibility = View.GONE
        }
    }

    private fun showLostWifiDialog() {
        lifecycleScope.launch {
            val message = resources.getString(R.string.sock_v3_setup_ota_lost_sock_wifi_message)
            val subtitle = resources.getString(R.string.sock_v3_setup_ota_lost_sock_wifi_sub_text)

            // Try again only records the dismissal; the next store state is then mapped without
            // BASE_OFFLINE.
            val button1Handler = {
                baseOfflineDismissed = true
            }
            // Later also records the dismissal, then leaves as unsuccessful.
            val button2Handler = {
                baseOfflineDismissed = true
                navigateAfterOta(false, false)
            }

            // Kept so setOtaState can cancel this dialog when the state moves away from
            // BASE_OFFLINE.
            currentDialog = showConfirmDialog(
                message,
                subtitle,
                positiveStringId = R.string.try_again,
                negativeStringId = R.string.later,
                onPositive = button1Handler,
                onNegative = button2Handler
            )
        }
    }

    private fun showUpdateFailedState() {
        lifecycleScope.launch {
            val message = resources.getString(R.string.sock_v3_setup_ota_update_failed_message)
            val subtitle = resources.getString(R.string.sock_v3_setup_ota_update_failed_sub_text)

            // The button and the dismiss listener both record update-later and navigate as
            // unsuccessful.
            val callback: (DialogInterface, Int) -> Unit = { _, _ ->
                updateLaterChosen = true
                navigateAfterOta(false, false)
            }
            showSingleButtonDialog(
                message,
                subtitle,
                buttonStringId = R.string.update_later,
                onClick = callback,
                onDismissListener = dismissListener
            )
        }
    }

    /**
     * Returns true to consume the back press; leaving happens only through the dialog's positive
     * button.
     */
    override fun onBackPressed2(): Boolean {
        showConfirmDialog(
            resources.getString(R.string.sock_v3_going_back_will_cancel_setup_title),
            resources.getString(R.string.sock_v3_going_back_will_cancel_setup_message),
            positiveStringId = R.string.go_back,
            negativeStringId = R.string.stay_on_page,
            onPositive = {
                val deviceId = GalbeLiaApp.store.state.app.sockSetupState.dsn

                GalbeLiaApp.store.dispatch(SmartDeviceSettingUpdateAction.UpdateSockSettings(
                    deviceId, DeviceSettingChange.UpdateSetting
                ))
                GalbeLiaApp.store.dispatch(DeviceSetupAction.SetOtaUpdateInSetupNeedsFollowup(null))
                GalbeLiaApp.store.dispatch(
                    NavigationAction.ShowFullScreen(Destination.BackToNamedState("lets-connect-the-base")))
            },
            onNegative = { },
        )

        return true
    }

    /**
     * This returns null when the registry entry is absent or is not an OtaSockDevice.
     */
    private fun DeviceRegistry.getSockDevice(deviceId: String): OtaSockDevice? = findByDsn(deviceId) as? OtaSockDevice

    /**
     * Constants are dispatched by name in setOtaState's when, not by their order.
     */
    private enum class OtaState {
        NONE,
        SUCCESS,
        RECEIVING_IMAGE,
        AWAITING_CHARGE,
        UPDATING_SENSOR_OR_SOCK,
        BASE_OFFLINE,
        FAILED
    }

}
