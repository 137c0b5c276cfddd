/*
 * Presents a setup step whose two controls each dispatch a full-screen navigation action to the
 * global store. The next bar leads to the empty clips destination. The up arrow and system back
 * both lead to a freshly built default state. Click handlers are attached in onStart after the
 * base start runs, so they are set again each time the fragment starts.
 */
package com.galbelia.galbelia.fragments.smartsocksetupv2

import android.view.View
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import app.databinding.PairingSuccessBinding as FragmentSkipWifiSetupV2Binding
import app.navigation.Destination

class SkipWifiSetupV2Fragment : OwletFragment(R.layout.fragment_skip_wifi_setup_v2) {

    companion object {
        @JvmStatic
        fun newInstance() = SkipWifiSetupV2Fragment()
    }

    //region field
    private val binding by viewBindingFragment(FragmentSkipWifiSetupV2Binding::bind)
    //endregion

    //region callback
    override fun onStart() {
        binding.apply {
            super.onStart()

            upNavigation.setOnClickListener(::onBackClicked)
            nextBar.container.setOnClickListener(::onNextClicked)
        }
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun onNextClicked(view: View) {
        GalbeLiaApp.store.dispatch(
                action = NavigationAction.ShowFullScreen(
                        selectedFullscreen = Destination.ClipsEmpty
                )
        )
    }

    /**
     * A new DefaultState is built on each press, and true is returned once the dispatch is done.
     */
    override fun onBackPressed() : Boolean{
        GalbeLiaApp.store.dispatch(
                action = NavigationAction.ShowFullScreen(
                        selectedFullscreen = Destination.DefaultState()
                )
        )
        return true
    }
    //endregion
}
