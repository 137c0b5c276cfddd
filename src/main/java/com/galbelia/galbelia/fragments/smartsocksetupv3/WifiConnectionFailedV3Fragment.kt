/*
 * Shows why connecting the sock to Wi-Fi failed during setup and lets the user retry or back out.
 * The failure reason and the flow choice are read from the store once, when the fragment is
 * constructed. Retry instead checks the store's current invalid-credentials flag at click time.
 * onStart picks the message from the failure reason and, when reconnection failed while the
 * phone's SSID still starts with a given prefix, opens a non-cancelable dialog whose button
 * dispatches a deep-link Done intent. Back, and a retry without credential errors, both abort
 * setup and return to a named earlier screen.
 */
package com.galbelia.galbelia.fragments.smartsocksetupv3

import android.app.AlertDialog
import android.view.View
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import app.databinding.WifiConnectionFailedBinding2 as FragmentWifiConnectionFailedV3Binding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import com.galbelia.smartsock.ayla.state.AylaSetupAction
import app.logging3.LogRouter
import app.models.NetworkSetupError
import app.models.SetupResult
import app.models.SetupState
import app.navigation.DeepLinkAction
import app.navigation.Destination
import app.state3.AppState2 as AppState
import app.util.getWifiSsid
import app.util.showNonCancelableDialog

class WifiConnectionFailedV3Fragment :
        OwletFragment(R.layout.fragment_wifi_connection_failed_v3) {

    val binding by viewBindingFragment(FragmentWifiConnectionFailedV3Binding::bind)

    /**
     * Null unless the setup state is an Error wrapping a NetworkFailure; a null reason falls to
     * the else branch in onStart.
     */
    private val failureReason: NetworkSetupError? =
            (((GalbeLiaApp.store.state as AppState).sock
                    .aylaState.aylaSetupState as? SetupState.Error)
                    ?.error as? SetupResult.NetworkFailure)
                    ?.networkFailed

    /**
     * Snapshot taken at construction, so later store changes do not alter where abortSetup
     * returns.
     */
    private var useBaseSetupFlow =
            (GalbeLiaApp.store.state as AppState).app.sockSetupState.isChangeWifiFlow

    /**
     * Abort is dispatched before the navigation, and the flag selects which named screen the back
     * stack returns to.
     */
    private fun abortSetup() {
        GalbeLiaApp.store.dispatch(AylaSetupAction.Abort)
        if (useBaseSetupFlow) {
            GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.BackToNamedState("lets-connect-the-base")))
        } else {
            GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.BackToNamedState("sock-setup-lets-set-up-v3")))
        }
    }

    private fun retryWifiPassword() {
        GalbeLiaApp.store.dispatch(AylaSetupAction.WaitForWifiPasswordRetry)
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.BackToNamedState("enter-wifi-password")))
    }

    /**
     * Example: with invalidCredentials true the user goes back to password entry; with false,
     * setup is aborted entirely.
     */
    private fun onRetryClick() {
        val state = (GalbeLiaApp.store.state as AppState).app
        val isWifiPasswordRetryRequired = state.sockSetupState.invalidCredentials
        if (isWifiPasswordRetryRequired) {
            retryWifiPassword()
        } else {
            abortSetup()
        }
    }

    private var dialog: AlertDialog? = null

    private fun showCantFindDeviceDialog() {
        // If the fragment has no context, dialog is set to null and nothing is shown.
        dialog = context?.let {
            it.showNonCancelableDialog(
                    title = "",
                    getString(R.string.cant_find_device_wifi_connected_to_base),
                    getString(R.string.sock_manual_wifi_goto_system_settings)) {

                GalbeLiaApp.store.dispatch(NavigationAction.OpenIntent(DeepLinkAction.Done))
            }
        }
    }

    override fun onStart() {
        super.onStart()
        with(binding) {
            upNavigation.setOnClickListener(::onBackClick)
            retryButton.setOnClickListener(::onRetryButtonClick)
            val message = when (failureReason) {
                NetworkSetupError.FailedToReconnectToOriginalNetwork -> {
                    LogRouter.logError("Sock setup - wifi recconnection failure", HashMap())
                    getString(R.string.wifi_connection_failed_to_reconnect_message)
                }
                NetworkSetupError.FailedToConfirmDeviceNetworkConnection -> {
                    getString(R.string.wifi_connection_failed_to_confirm_message)
                }
                NetworkSetupError.InvalidCredentials -> {
                    getString(R.string.wifi_connection_failed_message)
                }
                else -> {
                    getString(R.string.wifi_connection_failed_to_confirm_message)
                }
            }
            textWifiConnectionFailedMessage.text = message

            // Cancelling any dialog left from an earlier start keeps repeated starts from stacking
            // dialogs.
            dialog?.cancel()

            if (failureReason == NetworkSetupError.FailedToReconnectToOriginalNetwork && isConnectedToOwletNetwork())
                showCantFindDeviceDialog()
        }
    }

    /**
     * A null context or a null SSID both yield false.
     */
    private fun isConnectedToOwletNetwork(): Boolean =
            context?.run { getWifiSsid()?.startsWith("Owlet-") == true } ?: false

    private fun onBackClick(v: View) {
        onBackPressed()
    }

    private fun onRetryButtonClick(v: View) {
        onRetryClick()
    }

    override fun onBackPressed(): Boolean {
        abortSetup()
        return true
    }

    companion object {
        @JvmStatic
        fun newInstance() =
                WifiConnectionFailedV3Fragment()
    }
}
