/*
 * Runs the screen shown while a setup device is told to join the Wi-Fi network the user picked.
 * onCreate copies the network info, access point and setup device from the store's sock setup
 * state. onStart then subscribes to the Ayla setup state and dispatches the connect action with
 * those values. onStop unsubscribes and cancels any pending Wi-Fi check. Each new state reaches
 * newState: a connected state switches the view to its success look, and network errors navigate
 * elsewhere. After that, later states only reschedule a delayed SSID check.
 */
package com.galbelia.galbelia.fragments.smartsocksetupv3

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.state3.AppState2
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.redux.SockSetupAction
import com.galbelia.galbelia.utils.viewBindingFragment
import com.galbelia.smartsock.ayla.state.AylaSetupAction
import app.databinding.WifiSetupBinding as ConnectingToWifiV3Binding
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.models.AccessPoint
import app.models.NetworkSetupError
import app.models.SetupDevice
import app.models.SetupResult
import app.models.SetupState
import app.navigation.DeepLinkAction
import app.navigation.Destination
import app.network.NetworkInfo as WifiNetworkInfo
import app.state2.StateSubscriber
import app.util.getWifiSsid
import app.util.showNonCancelableDialog
import kotlin.jvm.JvmStatic

class SockSetupConnectingToWifiV3Fragment : OwletFragment(R.layout.connecting_to_wifi_v3), StateSubscriber<SetupState> {

    private val binding: ConnectingToWifiV3Binding by viewBindingFragment(ConnectingToWifiV3Binding::bind)
    private var dialog: AlertDialog? = null
    private var connectJob: Job? = null
    /**
     * Last state handled by newState, so an emission equal to it is ignored; it starts as Idle.
     */
    private var setupState: SetupState = SetupState.Idle
    /**
     * These lateinit fields are set in onCreate only when the store holds non-null values; if one
     * stays unset, the dispatch in onStart throws UninitializedPropertyAccessException when it
     * reads it.
     */
    private lateinit var accessPoint: AccessPoint
    private lateinit var networkInfo: WifiNetworkInfo
    private lateinit var setupDevice: SetupDevice
    /**
     * True in the change-Wi-Fi flow; it picks where Continue leads and keeps the register hint
     * hidden.
     */
    private var fromProfile: Boolean = false
    /**
     * Set once showConnected runs; from then on newState skips state handling and only calls
     * scheduleWifiCheck.
     */
    private var connectedShown = false

    /**
     * At most one check runs at a time: none starts while the dialog is showing or the previous
     * job is still active. Because newState calls this on every state after connection, the check
     * repeats for as long as states keep arriving.
     */
    private fun scheduleWifiCheck() {
        if (dialog?.isShowing != true && connectJob?.isActive != true) {
            // The job is not tied to the fragment's lifecycle, so onStop cancels it explicitly.
            connectJob = GlobalScope.launch {
                delay(5000L)
                // Warn while the phone is still joined to the device's own Wi-Fi network
                val currentSsid = context?.let { it.getWifiSsid() }
                // If the SSID starts with this prefix, a non-cancelable dialog appears whose
                // button dispatches the Done deep link; otherwise a dialog that is still showing
                // is cancelled.
                if (currentSsid?.startsWith("Owlet-") == true) {
                    // The dialog is built on lifecycleScope so the UI work runs on the main thread
                    // and stops with the lifecycle.
                    lifecycleScope.launch {
                        // When the fragment has no context, dialog becomes null and nothing is
                        // shown.
                        dialog = context?.let {
                            it.showNonCancelableDialog(
                                "",
                                getString(R.string.cant_find_device_wifi_connected_to_base),
                                getString(R.string.sock_manual_wifi_goto_system_settings)) {
                                GalbeLiaApp.store.dispatch(NavigationAction.OpenIntent(DeepLinkAction.Done))
                            }
                        }
                    }
                } else if (dialog?.isShowing == true) {
                    dialog?.cancel()
                }
            }
        }
    }

    /**
     * Clears the invalid-credentials flag, then goes back to the profile named state in the change
     * flow, or to Tutorial5 otherwise.
     */
    private fun onContinue() {
        GalbeLiaApp.store.dispatch(SockSetupAction.UpdateInvalidCredentials(false))
        if (fromProfile) {
            GalbeLiaApp.store.dispatch(
                NavigationAction.ShowFullScreen(
                    Destination.BackToNamedState(
                        "sock-profile-fragment"
                    )
                )
            )
        } else {
            GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.Tutorial5))
        }
    }

    private fun handleError(errorState: SetupState.Error) {
        // Only NetworkFailure leads anywhere; every other failure is ignored and the connecting
        // view stays as it is.
        when (errorState.error) {
            is SetupResult.NetworkFailure -> handleNetworkFailure(errorState.error as SetupResult.NetworkFailure)
            is SetupResult.SetupFailure,
            is SetupResult.RegistrationFailure,
            is SetupResult.DsnFailure,
            is SetupResult.DeviceFailure,
            is SetupResult.ExceptionFailure -> {}
        }
    }

    private fun handleNetworkFailure(setupError: SetupResult.NetworkFailure) {
        // The flag is cleared first and set true only for InvalidCredentials, so the stored flag
        // reflects just this failure.
        GalbeLiaApp.store.dispatch(SockSetupAction.UpdateInvalidCredentials(false))
        when (setupError.networkFailed) {
            NetworkSetupError.InvalidCredentials -> {
                GalbeLiaApp.store.dispatch(SockSetupAction.UpdateInvalidCredentials(true))
                GalbeLiaApp.store.dispatch(
                    NavigationAction.ShowFullScreen(
                        Destination.SubscriptionCancel
                    )
                )
            }
            NetworkSetupError.DisconnectedFromDevice -> {
                GalbeLiaApp.store.dispatch(
                    NavigationAction.ShowFullScreen(
                        Destination.SubscriptionCancel
                    )
                )
            }
            NetworkSetupError.FailedToReconnectToOriginalNetwork -> {
                GalbeLiaApp.store.dispatch(
                    NavigationAction.ShowFullScreen(
                        Destination.SubscriptionCancel
                    )
                )
            }
            NetworkSetupError.FailedToConfirmDeviceNetworkConnection -> {
                GalbeLiaApp.store.dispatch(
                    NavigationAction.ShowFullScreen(
                        Destination.SubscriptionCancel
                    )
                )
            }
            // NotInLanMode counts as success and shows the connected view, while every other error
            // goes to SubscriptionCancel.
            NetworkSetupError.NotInLanMode -> {
                showConnected()
            }
            else -> {
                GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.SubscriptionCancel))
            }
        }
    }

    private fun showConnected() {
        // Reads the delegated binding once, so the coroutine and the click listener use the same
        // instance.
        val binding = binding
        connectedShown = true
        // The visibility changes run later on lifecycleScope, but the listener and the Wi-Fi check
        // are set up right away.
        lifecycleScope.launch {
            binding.wifiSymbol.setImageResource(R.drawable.ic_access_point_connected)
            binding.oneSecConnecting.visibility = View.GONE
            binding.wifiConnected.visibility = View.VISIBLE
            if (!fromProfile) {
                binding.nextGetRegistered.visibility = View.VISIBLE
            }
            binding.nextBar.nextButton.visibility = View.VISIBLE
        }
        binding.nextBar.nextButton.setOnClickListener { onContinue() }
        scheduleWifiCheck()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException if the store's state is not AppState2.
        val networkInfoOrNull = (GalbeLiaApp.store.state as AppState2).app.sockSetupState.networkInfo
        if (networkInfoOrNull != null) {
            this.networkInfo = networkInfoOrNull
        }
        val accessPointOrNull = (GalbeLiaApp.store.state as AppState2).app.sockSetupState.accessPoint
        if (accessPointOrNull != null) {
            this.accessPoint = accessPointOrNull
        }
        val syncDeviceOrNull = (GalbeLiaApp.store.state as AppState2).app.sockSetupState.setupDevice
        if (syncDeviceOrNull != null) {
            this.setupDevice = syncDeviceOrNull
        }
        this.fromProfile = (GalbeLiaApp.store.state as AppState2).app.sockSetupState.isChangeWifiFlow
    }

    override fun onStart() {
        super.onStart()

        binding.upNavigation.setOnClickListener { onBackPressed2() }
        // Hidden on every start; showConnected shows it again only outside the change flow.
        binding.nextGetRegistered.visibility = View.GONE
        // Subscribing before the dispatch lets newState receive the states the connect action
        // produces.
        GalbeLiaApp.store.subscribeMapped(this) { appState -> appState.sock.aylaState.aylaSetupState }
        GalbeLiaApp.store.dispatch(
            AylaSetupAction.ConnectDeviceToNetwork(
                setupDevice,
                accessPoint,
                networkInfo.password
            )
        )
    }

    override fun onStop() {
        // Cancels a pending check only; a dialog that is already shown stays up.
        connectJob?.cancel()
        GalbeLiaApp.store.unsubscribe(this)
        super.onStop()
    }

    /**
     * Example: Idle, then DeviceConnectedToNetwork twice. The first connected state runs
     * showConnected, and the second returns early through connectedShown, where scheduleWifiCheck
     * does nothing while the earlier job is still active.
     */
    override fun newState(aylaSetupState: SetupState) {
        if (connectedShown) {
            scheduleWifiCheck()
            return
        }
        if (aylaSetupState == setupState) return
        setupState = aylaSetupState

        when (aylaSetupState) {
            is SetupState.DeviceConnectedToNetwork -> showConnected()
            is SetupState.Error -> handleError(aylaSetupState)
            else -> {}
        }
    }

    override fun onBackPressed2(): Boolean {
        // Back always returns to the password-entry named state and reports the event as handled.
        GalbeLiaApp.store.dispatch(
            NavigationAction.ShowFullScreen(
                Destination.BackToNamedState(
                    "enter-wifi-password"
                )
            )
        )
        return true
    }

    companion object {
        @JvmStatic
        fun newInstance() = SockSetupConnectingToWifiV3Fragment()
    }
}
