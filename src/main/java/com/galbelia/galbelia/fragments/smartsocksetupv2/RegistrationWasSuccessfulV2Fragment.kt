/*
 * Shows the screen that follows a smart sock registration, stores the setup once in shared
 * preferences, and routes the user onward through the global store. On each start,
 * recordSmartSockSetup reads the stored date from the store state and dispatches AddSmartSock with
 * the current time only when that stored time is -1 or lower. After that, the up arrow and the
 * next bar get click handlers. The next bar leads to the OTA update start. The up arrow and system
 * back both lead to the pairing-success destination.
 */
package com.galbelia.galbelia.fragments.smartsocksetupv2

import android.view.View
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import com.galbelia.owletcore.redux.SharedPreferencesAction
import app.databinding.PairingSuccessBinding as FragmentRegistrationWasSuccessfulV2Binding
import app.navigation.Destination
import java.util.Date

class RegistrationWasSuccessfulV2Fragment :
        OwletFragment(R.layout.fragment_registration_was_successful_v2) {

    companion object {
        @JvmStatic
        fun newInstance() = RegistrationWasSuccessfulV2Fragment()
    }

    //region field
    private val binding by viewBindingFragment(FragmentRegistrationWasSuccessfulV2Binding::bind)
    //endregion

    private fun recordSmartSockSetup() {
        val lastAddedSmartSock =
                GalbeLiaApp.store.state.core.sharedPreferencesState.getLastUpdateDate()

        // a stored time above -1 means a smart sock was already recorded
        if (lastAddedSmartSock.time > -1)
            return

        // Reached only when the stored time is -1 or lower, and stamps the smart sock with the
        // moment this screen starts.
        GalbeLiaApp.store.dispatch(
                action = SharedPreferencesAction.AddSmartSock(
                        date = Date()
                )
        )
    }

    //region callback
    override fun onStart() {
        binding.apply {
            super.onStart()
            // Runs on every start rather than once per creation, so the early return inside is the
            // only thing that limits when the dispatch happens.
            recordSmartSockSetup()

            upNavigation.setOnClickListener(::onBackClicked)
            nextBar.container.setOnClickListener(::onSkipClicked)
        }
    }

    /**
     * The up arrow reuses onBackPressed so both back paths dispatch the same destination.
     */
    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun onSkipClicked(view: View) {
        GalbeLiaApp.store.dispatch(
                NavigationAction.ShowFullScreen(
                        selectedFullscreen = Destination.OtaUpdateStart
                )
        )
    }

     override fun onBackPressed() : Boolean{
        GalbeLiaApp.store.dispatch(
                NavigationAction.ShowFullScreen(
                        selectedFullscreen = Destination.PairingSuccess
                )
        )
        return true
    }
    //endregion
}
