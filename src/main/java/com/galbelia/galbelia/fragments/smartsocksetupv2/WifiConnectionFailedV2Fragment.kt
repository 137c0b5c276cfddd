/*
 * Shows the Wi-Fi connection failure screen of sock setup. The failure reason and the change-Wi-Fi
 * flag are read from the store once, when the fragment is constructed. onStart wires the buttons,
 * picks the message from the reason and may show a non-cancelable dialog. Retry goes to password
 * entry when the credentials were invalid. Otherwise retry aborts setup and returns to one of two
 * named screens, the same as back.
 */
package com.galbelia.galbelia.fragments.smartsocksetupv2

import android.app.AlertDialog
import app.state3.AppState2
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import com.galbelia.smartsock.ayla.state.AylaSetupAction
import app.models.NetworkSetupError
import app.models.SetupResult
import app.models.SetupState
import app.navigation.Destination
import app.util.getWifiSsid
import app.util.showNonCancelableDialog

class WifiConnectionFailedV2Fragment : OwletFragment(R.layout.fragment_wifi_connection_failed_v2) {

    private val binding by viewBindingFragment(WifiBindingFactory)
    /**
     * This is a property initializer, so later store changes never update it. It is null unless
     * aylaSetupState is an Error holding a NetworkFailure.
     */
    private val failureReason: NetworkSetupError? = run {
        val state = GalbeLiaApp.store.state as AppState2
        val setupState = state.sock.aylaState.aylaSetupState
        (setupState as? SetupState.Error)?.error?.let { error ->
            when (error) {
                is SetupResult.NetworkFailure -> error.networkFailed
                else -> null
            }
        }
    }
    /**
     * Also read only at construction. A true value sends back navigation to
     * lets-connect-the-base-v2 instead of sock-setup-lets-set-up-v2.
     */
    private var isPreviouslyConnected = (
            GalbeLiaApp.store.state as AppState2
            ).app.sockSetupState.isChangeWifiFlow

    /**
     * Kept so that onStart can cancel a dialog from an earlier start before possibly showing a new
     * one.
     */
    private var dialog: AlertDialog? = null

    companion object {
        @JvmStatic
        fun newInstance() = WifiConnectionFailedV2Fragment()
    }

    public override fun onBackPressed(): Boolean {
        navigateToSetup()
        return true
    }

    private fun navigateToSetup() {
        // Setup is aborted before navigating, whichever screen is chosen.
        GalbeLiaApp.store.dispatch(AylaSetupAction.Abort)

        // Navigate back to setup
        if (isPreviouslyConnected)
            GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(selectedFullscreen = Destination.BackToNamedState("lets-connect-the-base-v2")))
        else
            GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(selectedFullscreen = Destination.BackToNamedState("sock-setup-lets-set-up-v2")))
    }

    private fun navigateToWifiPassword() {
        // The retry-wait action is dispatched before navigating back to password entry.
        GalbeLiaApp.store.dispatch(AylaSetupAction.WaitForWifiPasswordRetry)
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(selectedFullscreen = Destination.BackToNamedState("enter-wifi-password")))
    }

    private fun onRetryClick() {
        // invalidCredentials is read fresh at click time, unlike failureReason.
        val appState = GalbeLiaApp.store.state as AppState2
        if (appState.app.sockSetupState.invalidCredentials)
            navigateToWifiPassword()
        else
            navigateToSetup()
    }

    override fun onStart() {
        super.onStart()
        binding.apply {
            upNavigation.setOnClickListener { onBackClick(this@WifiConnectionFailedV2Fragment) }
            retryButton.setOnClickListener { onRetryButtonClick(this@WifiConnectionFailedV2Fragment) }
            // A null reason or any other error falls into the generic confirm-failure message.
            textWifiConnectionFailedMessage.text = when (failureReason) {
                NetworkSetupError.InvalidCredentials -> getString(R.string.wifi_connection_failed_message)
                NetworkSetupError.FailedToReconnectToOriginalNetwork -> getString(R.string.wifi_connection_failed_to_reconnect_message)
                else -> getString(R.string.wifi_connection_failed_to_confirm_message)
            }
        }
        dialog?.cancel()
        // The dialog appears only for a failed reconnect while isOwletWifi reports a matching
        // SSID.
        if (failureReason == NetworkSetupError.FailedToReconnectToOriginalNetwork && isOwletWifi())
            showCantFindDialog()
    }

    private fun showCantFindDialog() {
        // With no context the dialog stays null. Its positive button runs OpenWifiSettingsAction.
        dialog = context?.let {
            it.showNonCancelableDialog(
                    title = "",
                    message = getString(R.string.cant_find_device_wifi_connected_to_base),
                    positiveString = getString(R.string.sock_manual_wifi_goto_system_settings),
                    onPositive = OpenWifiSettingsAction
            )
        }
    }

    /**
     * Returns false when the context or the SSID is null, because the safe-call chain yields null,
     * which is not equal to true.
     */
    private fun isOwletWifi() = context?.getWifiSsid()?.startsWith("Owlet-") == true

    private fun onBackClick(fragment: WifiConnectionFailedV2Fragment) {
        fragment.onBackPressed()
    }

    private fun onRetryButtonClick(fragment: WifiConnectionFailedV2Fragment) {
        fragment.onRetryClick()
    }
}
