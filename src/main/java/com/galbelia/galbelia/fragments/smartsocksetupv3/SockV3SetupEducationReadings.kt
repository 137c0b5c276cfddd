/*
 * Runs a setup screen whose buttons each dispatch actions to the shared app store. Finishing
 * records a preference flag, refreshes inbox content and opens the pairing-success screen.
 * Skipping opens that screen alone, and back returns to the default state. The skip button's
 * visibility and all click listeners are applied in onStart, so they are set again each time the
 * fragment starts.
 */
package com.galbelia.galbelia.fragments.smartsocksetupv3

import android.view.View
import androidx.core.view.isVisible
import com.leanplum.appinbox.InboxAction
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import app.databinding.SockV3EducationReadingsBinding as FragmentSockV3SetupEducationReadingsBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import com.galbelia.owletcore.redux.SharedPreferencesAction
import app.navigation.Destination
import app.state3.AppState2 as AppState

class SockV3SetupEducationReadings :
    OwletFragment(R.layout.fragment_sock_v3_setup_education_readings) {

    private val binding by viewBindingFragment(FragmentSockV3SetupEducationReadingsBinding::bind)

    override fun onStart() {
        super.onStart()
        with(binding) {
            upButton.setOnClickListener(::onBackClick)
            nextBar.nextButton.setOnClickListener(::onFinishClick)
            updateSkipButton()
        }
    }

    /**
     * Update skip button visibility based on Sock Settings.
     */
    private fun updateSkipButton() = with(binding) {
        // Reads the store's state at call time, so a flag change made after onStart only takes
        // effect on the next start.
        val state = GalbeLiaApp.store.state as AppState
        val isEnabled = state.core.sharedPreferencesState.didShowInSetupDreamEducation
        if (isEnabled) {
            skipButton.isVisible = true
            skipButton.setOnClickListener(::onSkipClick)
        } else {
            skipButton.isVisible = false
        }
    }

    /**
     * The navigation is dispatched last, after the preference flag and inbox refresh actions.
     */
    private fun finishEducation() {
        GalbeLiaApp.store.dispatch(SharedPreferencesAction.AddShowInSetupV3Education(true))
        GalbeLiaApp.store.dispatch(InboxAction.RefreshContent)
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.PairingSuccess))
    }

    /**
     * Unlike finishEducation, this leaves the preference flag and inbox content untouched.
     */
    private fun onSkipClick(v: View) {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.PairingSuccess))
    }

    private fun onBackClick(v: View) {
        onBackPressed()
    }

    private fun onFinishClick(v: View) {
        finishEducation()
    }

    /**
     * Both the up button and this override lead to DefaultState rather than the previous screen,
     * and true is returned on every call.
     */
    override fun onBackPressed(): Boolean {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.DefaultState()))
        return true
    }

    companion object {
        @JvmStatic
        fun newInstance() =
            SockV3SetupEducationReadings()
    }

}
