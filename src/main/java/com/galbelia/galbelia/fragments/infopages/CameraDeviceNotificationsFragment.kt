/*
 * Shows an info page about camera device notifications, with a close button and a button that
 * opens the selected camera's notification settings as a full-screen destination by dispatching
 * through the app's store.
 */
package com.galbelia.galbelia.fragments.infopages

import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import app.databinding.SettingsInfoBinding
import app.navigation.Destination

class CameraDeviceNotificationsFragment : InfoFragment(R.layout.fragment_camera_device_notifications) {

    companion object {

        @JvmStatic
        fun create(): CameraDeviceNotificationsFragment {
            return CameraDeviceNotificationsFragment()
        }
    }

    private val binding: SettingsInfoBinding by viewBindingFragment(SettingsInfoBinding::bind)

    override fun onStart() {
        super.onStart()

        binding.closeButton.button.setOnClickListener{ onCloseClick() }

        // The lambda reads the selected camera when the button acts, not at start. With no
        // selected camera the dsn falls back to an empty string, and the destination is still
        // dispatched.
        binding.takeToSettings.action = {
            val store = GalbeLiaApp.store
            val dsn = GalbeLiaApp.store.state.app.navigationState.selectedCamera?.dsn ?: ""
            val destination = Destination.CameraNotifications(dsn)
            store.dispatch(NavigationAction.ShowFullScreen(destination))
        }
    }

}
