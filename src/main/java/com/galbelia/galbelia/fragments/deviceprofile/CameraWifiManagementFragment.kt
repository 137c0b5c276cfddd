/*
 * Starts pairing a camera with a new Wi-Fi network, for the device whose key arrives in the
 * fragment arguments. onCreate reads the key and onStart wires the back and new-network views.
 * Choosing a new network first begins device setup with a pending return to that camera's profile.
 * It then opens camera setup pairing in NEW_WIFI_NETWORK mode. Back goes to the default
 * destination.
 */
package com.galbelia.galbelia.fragments.deviceprofile

import android.os.Bundle
import android.view.View
import app.camera.setup.CameraSetupMode
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import app.databinding.PairedNetworksBinding as FragmentCameraWifiManagementBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.DeviceSetupAction
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import app.navigation.Destination

internal class CameraWifiManagementFragment : OwletFragment(R.layout.fragment_camera_wifi_management
) {

    /**
     * Assigned in onCreate only when arguments exist. A missing key becomes an empty string, which
     * matches no device, so the click does nothing.
     */
    private lateinit var deviceKey: String

    private val binding by viewBindingFragment { FragmentCameraWifiManagementBinding.bind(it) }


    companion object Factory {
        private const val ARG_DEVICEKEY = "camera-deviceKey"

        @JvmStatic
        fun newInstance(deviceKey: String) =
            CameraWifiManagementFragment().apply {
            Bundle().also {
                it.putString(ARG_DEVICEKEY, deviceKey)
            }.also(::setArguments)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            deviceKey = getString(ARG_DEVICEKEY) ?: ""
        }
    }

    override fun onStart() {
        super.onStart()
        binding.apply {

            upNavigation.setOnClickListener(::onBackClicked)
            newNetworkLayout.setOnClickListener(::onWifiNetworkClicked)
        }
    }

    override fun onBackPressed(): Boolean {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.DefaultState()))
        return true
    }

    private fun onBackClicked(view: View) {
        // The up arrow shares the system back behaviour by calling the override.
        onBackPressed()
    }

    private fun onWifiNetworkClicked(view: View) {
        // Nothing is dispatched when deviceKey has no entry in the core device database.
        GalbeLiaApp.store.also { store ->
            GalbeLiaApp.store.state.core.database.devices[deviceKey]
                ?.let { device ->
                    Destination.DeviceCameraProfile(deviceKey)
                        .let(NavigationAction::ShowFullScreen)
                        .let { pending -> DeviceSetupAction.BeginDeviceSetup(device.info, pending) }
                        .also(store::dispatch)
                    // Dispatched after BeginDeviceSetup. The DeviceCameraProfile navigation is not
                    // dispatched here; it is carried inside BeginDeviceSetup with device.info as
                    // the pending action.
                    store.dispatch(NavigationAction.ShowFullScreen(Destination.CameraSetupPairing(CameraSetupMode.NEW_WIFI_NETWORK)))
                }
        }
    }
}
