/*
 * Shows the oxygen and heart rate graph info page. Once the view exists, it fills the learn-more
 * button's url from the store's remote-config help links and wires the close button to dispatch
 * the hide-info navigation action.
 */
package com.galbelia.galbelia.fragments.infopages

import android.os.Bundle
import android.view.View
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import app.databinding.GraphInfoBinding
import app.state3.AppState2

class HistoryOxygenHeartRateInfoFragment : InfoFragment(R.layout.fragment_oxygen_heart_rate_info) {
    
    private val binding by viewBindingFragment(GraphInfoBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Done in onViewCreated rather than onStart, so it runs once for each created view and
        // before the fragment starts.
        binding.buttonLearnAboutGraphs.url = (GalbeLiaApp.store().state as AppState2).core.remoteConfigState.helpLinks.learn_about_graphs_and_data
        binding.close.button.setOnClickListener(::onCloseClicked)
    }

    override fun onStart() {
        super.onStart()
    }

    private fun onCloseClicked(view: View) {
        GalbeLiaApp.store().dispatch(NavigationAction.HideInfoNavigationAction.instance)
    }

    companion object Factory {
        @JvmStatic
        fun newInstance() = HistoryOxygenHeartRateInfoFragment()
    }
}
