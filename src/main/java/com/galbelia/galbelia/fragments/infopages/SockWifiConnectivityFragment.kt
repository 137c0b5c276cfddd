/*
 * Shows the sock Wi-Fi help page. It sets the learn-more button's url from the remote config help
 * links and wires a close button that dispatches the hide-info navigation action. It then picks
 * the description text from the device found for the selected monitoree. The monitoree id and the
 * device are read again from the global store on each access, not cached.
 */
package com.galbelia.galbelia.fragments.infopages

import android.os.Bundle
import android.view.View
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import app.databinding.WifiHelpBinding
import sock.state.SockDevice2 as SockDevice
import sock.state.SockSessionState
import app.util.ServiceQueries as DeviceSelectors

class SockWifiConnectivityFragment : InfoFragment(R.layout.fragment_wifi_sock) {

    private val binding: WifiHelpBinding by viewBindingFragment(WifiHelpBinding::bind)

    /**
     * Falls back to "" rather than null so the device lookup below always receives a String.
     */
    private val monitoreeId: String
        get() = GalbeLiaApp.store.state.app.navigationState.selectedMonitoree?.id ?: ""

    private val device: SockSessionState?
        get() = DeviceSelectors.findCameraForMonitoree(GalbeLiaApp.store.state, monitoreeId)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.learnAboutWiFiButton.url = GalbeLiaApp.store.state.core.remoteConfigState.helpLinks.learn_about_sock_wifi
        binding.closeButton.close.setOnClickListener(::onHideInfoClick)
        // Binding the getter's result to a local val is what allows the smart cast to SockDevice,
        // since the property getter could return a different value on each call.
        when (val device = device) {
            is SockDevice -> {
                // A SockDevice hides the links and picks its description from isPrileNix. Any
                // other result, including null when no device matches, shows the links and the
                // generic description.
                binding.linksContainer.visibility = View.GONE
                binding.wifiConnectivityDescription.setText(
                    if (device.sockTypeInfo.isPrileNix) R.string.dream_sock_wifi_connectivity_description
                    else R.string.sock_wifi_connectivity_description
                )
            }
            else -> {
                binding.linksContainer.visibility = View.VISIBLE
                binding.wifiConnectivityDescription.setText(R.string.sock_wifi_connectivity_description)
            }
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(): SockWifiConnectivityFragment {
            return SockWifiConnectivityFragment()
        }

        private fun onHideInfoClick(@Suppress("UNUSED_PARAMETER") button: View) {
            GalbeLiaApp.store.dispatch(NavigationAction.HideInfoNavigationAction)
        }
    }
}
