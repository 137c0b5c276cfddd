/*
 * Presents a setup step whose next bar dispatches a full-screen navigation to the child profile
 * cancel destination. The up arrow and system back both dispatch one to a new default state and
 * report the press as handled by returning true. Listeners are attached in each onStart after the
 * base class start runs, so they are set again on every start.
 */
package com.galbelia.galbelia.fragments.smartsocksetupv2

import android.view.View
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import app.databinding.PairingSuccessBinding as FragmentSockSetupChargingV2Binding
import app.navigation.Destination

class SockSetupChargingV2Fragment : OwletFragment(R.layout.fragment_sock_setup_charging_v2) {

    companion object {
        @JvmStatic
        fun newInstance() = SockSetupChargingV2Fragment()
    }

    //region field
    private val binding by viewBindingFragment(FragmentSockSetupChargingV2Binding::bind)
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

    /**
     * Forward navigation happens only through this store dispatch, and the fragment makes no
     * transaction of its own.
     */
    private fun onNextClicked(view: View) {
        GalbeLiaApp.store.dispatch(
                action = NavigationAction.ShowFullScreen(
                        selectedFullscreen = Destination.ChildProfileCancel
                )
        )
    }

    override fun onBackPressed() : Boolean {
        GalbeLiaApp.store.dispatch(
                action = NavigationAction.ShowFullScreen(
                        selectedFullscreen = Destination.DefaultState()
                )
        )
        return true
    }
    //endregion
}
