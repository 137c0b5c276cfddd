/*
 * Shows the device status info page and wires its close button to send the hide-info navigation
 * action to the app store; newInstance builds the fragment with an empty arguments bundle.
 */
package com.galbelia.galbelia.fragments.infopages

import android.os.Bundle
import android.view.View
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import app.databinding.DeviceStatusBinding

class DeviceStatusFragment : InfoFragment(R.layout.fragment_device_status) {

private val binding by viewBindingFragment(DeviceStatusBinding::bind)

    override fun onStart() {
        super.onStart()
        // Set in onStart, so the listener is attached again each time the fragment starts; a later
        // call replaces the earlier listener.
        binding.close.button.setOnClickListener(::onCloseClicked)
    }

    private fun onCloseClicked(view: View) {
        GalbeLiaApp.store().dispatch(NavigationAction.HideInfoNavigationAction.instance)
    }

    companion object Factory {
        @JvmStatic
        fun newInstance() = DeviceStatusFragment().apply {
            arguments = Bundle().apply {
            }
        }
    }
}
