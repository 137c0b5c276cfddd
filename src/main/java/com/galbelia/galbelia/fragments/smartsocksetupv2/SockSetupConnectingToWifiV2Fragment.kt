/*
 * Connects a setup device to a Wi-Fi network and shows the progress of that connection. onCreate
 * copies the network info, access point and device from the store's sock setup state. onStart
 * subscribes to the Ayla setup state and dispatches the connect request, and each resulting state
 * then arrives through newState. A connected state switches the screen to its connected look,
 * while network errors pass through handleError and handleSetupError to a full-screen destination.
 * wifiDialog and dialogJob are shared by scheduleWifiCheck and onStop, and onStop cancels and
 * clears both before dropping the subscription.
 */
package com.galbelia.galbelia.fragments.smartsocksetupv2

import android.app.AlertDialog
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import app.databinding.WifiSetupBinding as ConnectingToWifiV2Binding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction.OpenIntent
import com.galbelia.galbelia.navigation.NavigationAction.ShowFullScreen
import com.galbelia.galbelia.redux.SockSetupAction.UpdateInvalidCredentials
import com.galbelia.galbelia.utils.viewBindingFragment
import com.galbelia.smartsock.ayla.state.AylaSetupAction
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.navigation.DeepLinkAction.Done
import app.navigation.Destination.BackToNamedState
import app.navigation.Destination.ClipsEmpty
import app.navigation.Destination.SubscriptionActive
import app.network.NetworkInfo as WifiNetworkInfo
import app.models.AccessPoint
import app.models.NetworkSetupError
import app.models.SetupDevice
import app.models.SetupResult
import app.models.SetupState
import app.state2.StateSubscriber
import app.util.getWifiSsid
import app.util.showNonCancelableDialog

class SockSetupConnectingToWifiV2Fragment(
) : OwletFragment(R.layout.connecting_to_wifi_v2), StateSubscriber<SetupState> {

    companion object {

        @JvmStatic
        fun createFragment() = SockSetupConnectingToWifiV2Fragment()
    }

    private val binding: ConnectingToWifiV2Binding by viewBindingFragment(ConnectingToWifiV2Binding::bind)

    /**
     * Set once DeviceConnectedToNetwork arrives and never cleared here, so from then on newState
     * skips both its duplicate check and its state handling.
     */
    private var connected = false

    private var wifiDialog: AlertDialog? = null
    /**
     * Pending delayed SSID check, kept so that scheduleWifiCheck runs at most one at a time and
     * onStop can cancel it.
     */
    private var dialogJob: Job? = null

    /**
     * These three are assigned in onCreate, and onStart reads them for the connect request, so
     * reading them before onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var accessPoint: AccessPoint
    private lateinit var networkInfo: WifiNetworkInfo
    private lateinit var setupDevice: SetupDevice

    /**
     * Starts as Idle, so a first Idle state is dropped by the equality check in newState.
     */
    private var currentState: SetupState = SetupState.Idle
    /**
     * Chooses the failure destination (the named sock-profile state or ClipsEmpty) and keeps
     * nextGetRegistered hidden after connecting.
     */
    private var isSockProfileFlow: Boolean = false

    // After a short wait, show a dialog while the phone is still on the device's own Wi-Fi,
    // otherwise dismiss any dialog that is still showing.
    private fun scheduleWifiCheck() {
        // A showing dialog or a running check both stop a second check from being queued, since
        // newState can call this for every state after connecting.
        if (wifiDialog?.isShowing == true) return
        if (dialogJob?.isActive == true) return
        dialogJob = GlobalScope.launch {
            delay(5_000)
            val ssid = context?.getWifiSsid()
            // A null SSID or one without the prefix means the phone is no longer on the device's
            // network, so any open dialog is cancelled and no new one is shown.
            if (ssid == null || !ssid.startsWith("Owlet-")) {
                if (wifiDialog?.isShowing == true)  wifiDialog?.cancel()
                return@launch
            }
            // The dialog is built on lifecycleScope rather than inside the background job.
            lifecycleScope.launch {
                // The dialog has an empty title, and confirming it dispatches OpenIntent(Done).
                wifiDialog = context?.let { it.showNonCancelableDialog("", getString(R.string.cant_find_device_wifi_connected_to_base), getString(R.string.sock_manual_wifi_goto_system_settings)) {
                    GalbeLiaApp.store.dispatch(OpenIntent(Done))
                } }
            }
        }
    }


    private fun navigateOnSetupFailure() {
        val store = GalbeLiaApp.store
        // The invalid-credentials flag is reset to false before leaving, so the next screen does
        // not see a stale true from handleSetupError.
        store.dispatch(UpdateInvalidCredentials(false))

        if (isSockProfileFlow) {
            store.dispatch(ShowFullScreen(BackToNamedState("sock-profile-fragment")))
        } else {
            store.dispatch(ShowFullScreen(ClipsEmpty))
        }

    }

    /**
     * Only NetworkFailure causes navigation, and every other result leaves the screen unchanged.
     */
    private fun handleError(state: SetupState.Error) {
        when (state.error) {
            is SetupResult.NetworkFailure -> handleSetupError(state.error)
            is SetupResult.SetupFailure -> { }
            is SetupResult.ExceptionFailure -> { }
            is SetupResult.RegistrationFailure -> { }
            is SetupResult.DeviceFailure -> { }
            is SetupResult.DsnFailure -> { }
        }
    }

    private fun handleSetupError(setupError: SetupResult.NetworkFailure) {
        // InvalidCredentials also raises the flag before navigating. The next three errors go to
        // the same destination without it, and any other network error uses
        // navigateOnSetupFailure.
        when (setupError.networkFailed) {
            NetworkSetupError.InvalidCredentials -> {
                val store = GalbeLiaApp.store
                store.dispatch(UpdateInvalidCredentials(true))
                store.dispatch(ShowFullScreen(SubscriptionActive))
            }
            NetworkSetupError.DisconnectedFromDevice -> {
                GalbeLiaApp.store.dispatch(ShowFullScreen(SubscriptionActive))
            }
            NetworkSetupError.FailedToReconnectToOriginalNetwork -> {
                GalbeLiaApp.store.dispatch(ShowFullScreen(SubscriptionActive))
            }
            NetworkSetupError.FailedToConfirmDeviceNetworkConnection -> {
                GalbeLiaApp.store.dispatch(ShowFullScreen(SubscriptionActive))
            }
            else -> navigateOnSetupFailure()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val state2 = GalbeLiaApp.store.state
        val setupState = state2.app.sockSetupState
        // The !! throws if an earlier step did not store all three values in the setup state.
        networkInfo = setupState.networkInfo!!
        accessPoint = setupState.accessPoint!!
        setupDevice = setupState.setupDevice!!
        isSockProfileFlow = setupState.isChangeWifiFlow
    }

    override fun onStart() {
        super.onStart()
        val binding = binding
        binding.upNavigation.setOnClickListener { onBackPressed() }
        binding.nextGetRegistered.isVisible = false
        with (GalbeLiaApp.store) {
            // The mapping narrows the whole store state to aylaSetupState so newState receives a
            // SetupState. Subscribing before the dispatch means the fragment is already listening
            // when the connect request produces states.
            subscribeMapped(this@SockSetupConnectingToWifiV2Fragment) { state2 -> state2.sock.aylaState.aylaSetupState }
            dispatch(AylaSetupAction.ConnectDeviceToNetwork(setupDevice, accessPoint, networkInfo.password))
        }
    }

    override fun onStop() {
        dialogJob?.cancel()
        // scheduleWifiCheck shows the dialog again on the next state after onStart.
        wifiDialog?.dismiss()
        wifiDialog = null
        // After this, newState stops receiving states. A restart subscribes and dispatches the
        // connect request again, while currentState keeps its last value, so an unchanged state is
        // skipped.
        GalbeLiaApp.store.unsubscribe(this)
        super.onStop()
    }

    override fun newState(state: SetupState) {
        val binding = binding
        // After connecting, every later state only schedules the SSID check, which is how the
        // dialog reappears after a restart.
        if (connected) {
            scheduleWifiCheck()
            return
        }
        // A state equal to the last one handled is dropped, so repeated emissions do not redo UI
        // work.
        if (state == currentState) return
        currentState = state
        when {
            state is SetupState.DeviceConnectedToNetwork -> {
                connected = true
                // The view changes run in a coroutine on lifecycleScope, while the click listener
                // and the Wi-Fi check are set up immediately.
                lifecycleScope.launch {
                    binding.wifiSymbol.setImageResource(R.drawable.ic_access_point_connected)
                    binding.oneSecConnecting.isVisible = false
                    binding.wifiConnected.isVisible = true
                    if (!isSockProfileFlow) {
                        binding.nextGetRegistered.isVisible = true
                    }

                    binding.nextBar.button.isVisible = true
                }

                // Next uses the same navigation as a failure: it clears the credentials flag and
                // opens either the sock-profile state or ClipsEmpty.
                binding.nextBar.button.setOnClickListener {
                    navigateOnSetupFailure()
                }

                scheduleWifiCheck()
            }
            state is SetupState.Error -> handleError(state)
            state is SetupState.WaitingForWifiPasswordRetry -> { }
            state is SetupState.Aborted -> { }
            state is SetupState.ConnectedToDevice -> { }
            state is SetupState.ConnectingDeviceToNetwork -> { }
            state is SetupState.ConnectingToDevice -> { }
            state is SetupState.ConnectingToDeviceManually -> { }
            state is SetupState.DeviceFetched -> { }
            state is SetupState.DeviceHasAccessPoints -> { }
            state is SetupState.DeviceRegistered -> { }
            state is SetupState.DevicesFound -> { }
            state is SetupState.Idle -> { }
            state is SetupState.FetchingDevice -> { }
            state is SetupState.RegisteringDevice -> { }
            state is SetupState.RegistrationCompleted -> { }
            state is SetupState.ResettingRegistration -> { }
            state is SetupState.SearchingForDeviceAccessPoints -> { }
            state is SetupState.ScanningForDevices -> { }
        }
    }

    /**
     * Back always returns to the named enter-wifi-password state, and returning true reports the
     * press as handled.
     */
    override fun onBackPressed() : Boolean {
        GalbeLiaApp.store.dispatch(ShowFullScreen(BackToNamedState("enter-wifi-password")))
        return true
    }
}
