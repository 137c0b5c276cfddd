/*
 * Shows a setup step that, each time it starts, asks the app-wide dispatcher to load Ayla
 * authentication and then wires two views to navigation actions. The button inside nextBar opens
 * the Tutorial3 destination full screen. The upNavigation click and the back press both open a new
 * DefaultState destination full screen.
 */
package com.galbelia.galbelia.fragments.smartsocksetupv3

import android.view.View
import app.databinding.MonitoreeNameBinding as FragmentSockSetupPlugInBaseV3Binding
import app.navigation.Destination
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import com.galbelia.smartsock.ayla.state.AylaAuthenticationAction

class SockSetupPlugInBaseV3Fragment : OwletFragment(R.layout.fragment_sock_setup_plug_in_base_v3) {

    private val binding by viewBindingFragment(FragmentSockSetupPlugInBaseV3Binding::bind)

    companion object {
        @JvmStatic
        fun newInstance() = SockSetupPlugInBaseV3Fragment()
    }

    override fun onStart() {
        super.onStart()

        // Dispatched on every start, not only on first creation, so coming back to this screen
        // loads authentication again.
        GalbeLiaApp.dispatcher.dispatch(AylaAuthenticationAction.Load)

        binding.nextBar.button.setOnClickListener(::onHelpClicked)
        binding.upNavigation.setOnClickListener { onNextClicked(it) }
    }

    private fun onHelpClicked(view: View) =
        GalbeLiaApp.dispatcher.dispatch(NavigationAction.ShowFullScreen(Destination.Tutorial3))

    private fun onNextClicked(view: View) = onBackPressed2()

    /**
     * Returning true reports the back press as handled once the navigation is dispatched.
     */
    override fun onBackPressed2(): Boolean {
        GalbeLiaApp.dispatcher.dispatch(NavigationAction.ShowFullScreen(Destination.DefaultState()))
        return true
    }
}
