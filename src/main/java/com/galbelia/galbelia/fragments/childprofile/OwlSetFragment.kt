/*
 * Shows a completion screen whose subtext, title and button label all come from one
 * OnboardingStep, which is passed by ordinal in the fragment arguments. newInstance stores the
 * step, and onStart reads it back to fill the three texts and wire the home view. Tapping home
 * clears monitoree info in the store. navigateNext then either dispatches a pending navigation
 * action held in device setup state, or finishes the setup flow.
 */
package com.galbelia.galbelia.fragments.childprofile

import android.os.Bundle
import android.view.View
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import app.databinding.OwlSetHomeBinding as FragmentOwlSetBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.DeviceSetupAction
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.redux.MonitoreeInfoAction
import com.galbelia.galbelia.utils.viewBindingFragment
import app.navigation.Destination
import app.onboarding2.OnboardingStep

internal class OwlSetFragment : OwletFragment(R.layout.fragment_owl_set) {

    val binding by viewBindingFragment { FragmentOwlSetBinding.bind(it) }

    companion object Factory {
        private const val ARG_PAGE_SUBTEXT = "arg-page-subtext"

        @JvmStatic
        fun newInstance(pageType: OnboardingStep?) = OwlSetFragment().apply {
            Bundle().also {
                // The enum travels as its ordinal, so onStart must map it back through the same
                // OnboardingStep.values() order.
                it.putInt(ARG_PAGE_SUBTEXT, (pageType ?: OnboardingStep.None).ordinal)
            }.also(::setArguments)
        }
    }

    override fun onStart() {
        super.onStart()
        // Falls back to None only when arguments is null. If arguments exist but the key is
        // absent, Bundle.getInt returns 0 and values()[0] is used.
        val pageType = OnboardingStep.values()[arguments?.getInt(ARG_PAGE_SUBTEXT) ?: OnboardingStep.None.ordinal]
        binding.apply {
            subtextView.text = getString(pageType.stringId)
            youreOwlSetTextView.text = getString(pageType.titleText)
            nextTextView.text = getString(pageType.buttonText)
            home.setOnClickListener(::onClearAndContinue)
        }
    }

    private fun onClearAndContinue(view: View) {
        // Monitoree info is cleared on every exit through home, whichever branch navigateNext
        // takes.
        GalbeLiaApp.store.dispatch(MonitoreeInfoAction.ClearMonitoreeInfo())
        navigateNext()
    }

    // Resumes the pending action if there is one; otherwise shows the pairing success screen and resets the setup.
    private fun navigateNext() {
        // Read once, so the same value decides both what is dispatched and whether the reset below
        // runs.
        val pendingAction = GalbeLiaApp.store.state.app.navigationState.deviceSetupState.owlSetNextAction
        GalbeLiaApp.store.dispatch(
            pendingAction
                ?: NavigationAction.ShowFullScreen(Destination.PairingSuccess)
        )
        if (pendingAction == null) {
            GalbeLiaApp.store.dispatch(DeviceSetupAction.ResetDeviceSetup)
        }
    }
}
