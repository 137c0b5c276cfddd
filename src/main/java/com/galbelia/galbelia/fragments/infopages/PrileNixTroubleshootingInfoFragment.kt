/*
 * Shows the troubleshooting info page and wires two actions on each start: the close button
 * dispatches the hide-info navigation action, and the help-center text opens a help link read from
 * the store's remote-config state.
 */
package com.galbelia.galbelia.fragments.infopages

import android.view.View
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import app.databinding.TroubleshootingBinding
import app.state3.AppState2
import app.util.openUrl

class PrileNixTroubleshootingInfoFragment : InfoFragment(R.layout.fragment_dream_sock_troubleshooting_info) {

    private val binding by viewBindingFragment(TroubleshootingBinding::bind)

    override fun onStart() {
        super.onStart()
        binding.run {
            close.button.setOnClickListener(::onCloseClicked)
            helpCenterTextView.setOnClickListener { onContactClicked(it) }
        }
    }

    private fun onCloseClicked(view: View) {
        GalbeLiaApp.store().dispatch(NavigationAction.HideInfoNavigationAction.instance)
    }

    private fun onContactClicked(view: View) {
        // Looked up when tapped, so the link comes from the store's state as it is at that moment.
        val url = (GalbeLiaApp.store().state as AppState2).core.remoteConfigState.helpLinks.dream_sock_troubleshooting
        // If the fragment has no context, for example when it is not attached, nothing is opened.
        context?.openUrl(url)
    }

    companion object Factory {
        @JvmStatic
        fun newInstance() = PrileNixTroubleshootingInfoFragment()
    }
}
