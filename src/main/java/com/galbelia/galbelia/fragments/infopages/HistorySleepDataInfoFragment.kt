/*
 * Shows the sleep data info page, using the notch header binding only to reach its close button,
 * which dispatches the hide-info navigation action to the app store.
 */
package com.galbelia.galbelia.fragments.infopages

import android.view.View
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import app.databinding.NotchHeaderBinding

class HistorySleepDataInfoFragment : InfoFragment(R.layout.fragment_sleep_data_info) {

    private val binding by viewBindingFragment(NotchHeaderBinding::bind)

    override fun onStart() {
        super.onStart()
        // Attached in onStart, so each start sets it again; the new listener replaces the old one.
        binding.closeButton.button.setOnClickListener(::onCloseClicked)
    }

    private fun onCloseClicked(view: View) {
        GalbeLiaApp.store().dispatch(NavigationAction.HideInfoNavigationAction.instance)
    }

    companion object Factory {
        @JvmStatic
        fun newInstance() = HistorySleepDataInfoFragment()
    }
}
