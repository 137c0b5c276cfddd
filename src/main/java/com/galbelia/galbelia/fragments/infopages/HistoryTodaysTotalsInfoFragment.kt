/*
 * Shows today's totals info page; its binding serves only to reach the close button, whose
 * listener is set on each start and dispatches the hide-info navigation action.
 */
package com.galbelia.galbelia.fragments.infopages

import android.view.View
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import app.databinding.DeviceStatusBinding2

class HistoryTodaysTotalsInfoFragment : InfoFragment(R.layout.fragment_history_todays_totals_info) {

    private val binding by viewBindingFragment(DeviceStatusBinding2::bind)

    override fun onStart() {
        super.onStart()
        binding.closeButton.button.setOnClickListener(::onCloseClicked)
    }

    /**
     * Sends the same action that InfoFragment's back handler sends, so closing and pressing back
     * end the same way.
     */
    private fun onCloseClicked(view: View) {
        GalbeLiaApp.store().dispatch(NavigationAction.HideInfoNavigationAction.instance)
    }

    companion object Factory {
        @JvmStatic
        fun newInstance() = HistoryTodaysTotalsInfoFragment()
    }
}
