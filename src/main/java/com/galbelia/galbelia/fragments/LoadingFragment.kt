/*
 * Shows a loading screen with an optional message taken from the fragment arguments. A back press
 * cancels the base setup flow instead of simply leaving the screen.
 */
package com.galbelia.galbelia.fragments

import android.os.Bundle
import android.view.View
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import com.galbelia.smartsock.ayla.state.AylaSetupAction
import app.databinding.LoadingBinding as FragmentLoadingBinding
import app.navigation.Destination

class LoadingFragment : OwletFragment(R.layout.fragment_loading) {
    private val binding by viewBindingFragment(FragmentLoadingBinding::bind)

    /**
     * Abort is dispatched first, then the navigation back to the named state; returning true marks
     * the back press as handled.
     */
    override fun onBackPressed2(): Boolean {
        GalbeLiaApp.store.dispatch(AylaSetupAction.Abort)
        GalbeLiaApp.store.dispatch(
            NavigationAction.ShowFullScreen(
                Destination.BackToNamedState(
                    "lets-connect-the-base-v2"
                )
            )
        )
        return true
    }

    override fun onStart() {
        super.onStart()
        val message = arguments?.getString("loading-message")
        // A null message, as from newInstance(null), leaves the text view with its layout's
        // default visibility and text.
        if (message != null) {
            binding.loadingText.visibility = View.VISIBLE
            binding.loadingText.text = message
        }
    }

    companion object LoadingFragmentFactory {
        @JvmStatic
        fun newInstance(message: String?): LoadingFragment {
            val fragment = LoadingFragment()
            val args = Bundle()
            // A null message is stored as well, and onStart reads it back as null.
            args.putString("loading-message", message)
            fragment.arguments = args

            return fragment
        }
    }
}
