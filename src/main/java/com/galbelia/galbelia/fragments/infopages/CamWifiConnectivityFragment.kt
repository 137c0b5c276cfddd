/*
 * Shows an info page about camera Wi-Fi connectivity, with a close button that hides the info page
 * through the app's store and a help button whose link comes from the remote-config help links.
 * The link is worked out from the global store state each time the fragment starts. It finds the
 * camera services for the selected baby and reads the plan state of the first service's device.
 */
package com.galbelia.galbelia.fragments.infopages

import android.view.View
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import app.databinding.WifiConnectivityInfoBinding
import app.state.AccountState as DeviceInfo
import app.util.ServiceQueries as DeviceSelectors

class CamWifiConnectivityFragment : InfoFragment(R.layout.fragment_wifi_cam) {

    companion object {

        @JvmStatic
        fun create(): CamWifiConnectivityFragment {
            return CamWifiConnectivityFragment()
        }
    }

    private val binding: WifiConnectivityInfoBinding by viewBindingFragment(WifiConnectivityInfoBinding::bind)

    // Help URL depends on the plan state of the first camera linked to the selected baby
    private val wifiHelpUrl: String
        get() {
            val state = GalbeLiaApp.store.state
            val babyId = state.app.navigationState.selectedMonitoree?.id
            val service = DeviceSelectors.findCameraServicesByBabyId(state.core.firebaseDatabase, babyId)
                ?.firstOrNull()
            // If no service or device is found, or the device info is not a PlanState, the as?
            // cast yields null and the else branch applies.
            val planState = service?.let { DeviceSelectors.getDeviceForService(state.core, it)?.info } as? DeviceInfo.PlanState
            // Only the free plan gets the first Wi-Fi link; paid, unknown and missing plans all
            // get the v2 link.
            return when (planState) {
                DeviceInfo.PlanState.FreePlanState -> state.core.remoteConfigState.helpLinks.learn_about_camera_wifi
                DeviceInfo.PlanState.PaidPlanState -> state.core.remoteConfigState.helpLinks.learn_about_camera_wifi_v2
                else -> state.core.remoteConfigState.helpLinks.learn_about_camera_wifi_v2
            }
        }

    override fun onStart() {
        super.onStart()

        binding.closeButton.button.setOnClickListener(this::onDismissClick)

        // This is set on every start, so the link follows the store state at that moment rather
        // than when the view was created.
        binding.wifiConnectivityButton.url = wifiHelpUrl
    }

    /**
     * The View parameter lets this method be passed as a click-listener reference.
     */
    private fun onDismissClick(@Suppress("UNUSED_PARAMETER") anchor: View) {
        GalbeLiaApp.store.dispatch(NavigationAction.HideInfoNavigationAction)
    }
}
