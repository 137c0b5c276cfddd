/*
 * Asks whether the user already has a device and routes the answer through store navigation
 * actions. "No" opens the sock setup start screen. "Yes" opens the device picker tagged with the
 * HOME_TAB entry point. Back, from the up arrow or the system key, goes to the default
 * destination. Listeners are attached in onStart to views nested inside included layouts.
 */
package com.galbelia.galbelia.fragments.deviceprofile

import android.view.View
import app.analytics.EntryPoint
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import app.databinding.ConfirmNavigationBinding as FragmentDoYouHaveDeviceBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import app.navigation.Destination

internal class DoYouHaveDeviceFragment : OwletFragment(R.layout.fragment_do_you_have_device) {

    private val binding by viewBindingFragment { FragmentDoYouHaveDeviceBinding.bind(it) }


    companion object Factory {
        @JvmStatic
        fun newInstance() = DoYouHaveDeviceFragment()
    }

    override fun onStart() {
        super.onStart()
        binding.apply {
            upNavigationLayout.upNavigation.setOnClickListener(::onBackClicked)
            navNo.noContainer.setOnClickListener(::onNoDeviceClicked)
            // The yes container is wired to onHomeTabClicked, which is named for the entry point
            // it reports rather than for the answer.
            navYes.container.setOnClickListener(::onHomeTabClicked)
        }
    }

    /**
     * Returning true marks the back press as handled after dispatching the default destination.
     */
    override fun onBackPressed(): Boolean {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.DefaultState()))
        return true
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun onNoDeviceClicked(view: View) {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.SockSetupStart))
    }

    private fun onHomeTabClicked(view: View) {
        // HOME_TAB travels with the destination, so the picker screen receives the entry point
        // this flow started from.
        Destination.WhichDeviceDoYouHave(EntryPoint.HOME_TAB)
            .let(NavigationAction::ShowFullScreen)
            .also(GalbeLiaApp.store::dispatch)
    }
}
