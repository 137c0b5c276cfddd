/*
 * Displays a sensitivity information screen whose only wired control is a close button. Pressing
 * it dispatches navigation to the default full-screen destination.
 */
package com.galbelia.galbelia.fragments.deviceprofile

import android.view.View
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import app.databinding.ChangeTitleBinding as FragmentChangeSensitivityHelperBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import app.navigation.Destination

internal class ChangeSensitivityInfoFragment : OwletFragment(R.layout.fragment_change_sensitivity_helper) {

    private val binding by viewBindingFragment { FragmentChangeSensitivityHelperBinding.bind(it) }


    companion object Factory {
        @JvmStatic
        fun newInstance() = ChangeSensitivityInfoFragment()
    }

    override fun onStart() {
        super.onStart()

        binding.apply {
            // Runs on every onStart; each call replaces the button's previous listener instead of
            // adding another.
            closeButton.button.setOnClickListener(::onCloseClicked)
        }
    }

    /**
     * The class does not override onBackPressed, so this close handler is the only path here that
     * dispatches DefaultState.
     */
    private fun onCloseClicked(view: View) {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.DefaultState()))
    }

}
