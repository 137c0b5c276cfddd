/*
 * Shows the predictive sleep tracking info page with the child's name inserted into its
 * explanatory text. newInstance stores the name in the arguments, and the lazy childName reads it
 * back under the same key. The close button asks the app navigator to hide the info page.
 */
package com.galbelia.galbelia.fragments.infopages

import android.os.Bundle
import app.databinding.PredictiveInfoBinding as FragmentPredictiveSleepInfoBinding
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment

class PredictiveSleepInfoFragment :
    InfoFragment(R.layout.fragment_predictive_sleep_info) {

    private val binding by viewBindingFragment(FragmentPredictiveSleepInfoBinding::bind)

    /**
     * Falls back to an empty name if the arguments or the key are missing.
     */
    private val childName by lazy { arguments?.getString("child_name").orEmpty() }

    /**
     * The text and listener are set in onStart, so they are reapplied each time the fragment
     * becomes visible again.
     */
    override fun onStart() {
        super.onStart()

        binding.sleepUsingSockText.text = getString(R.string.routine_builder_predictive_sleep_tracking_sock_info, childName)
        binding.close.closeButton.setOnClickListener {
            GalbeLiaApp.navigator().navigate(
                NavigationAction.HideInfoNavigationAction
            )
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(childName: String): PredictiveSleepInfoFragment {
            val fragment = PredictiveSleepInfoFragment()
            val args = Bundle()
            // This key must match the one childName reads, or the name will render as empty.
            args.putString("child_name", childName)
            fragment.arguments = args
            return fragment
        }
    }
}
