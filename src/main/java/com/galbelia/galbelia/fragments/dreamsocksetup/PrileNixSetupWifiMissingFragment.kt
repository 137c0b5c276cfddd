/*
 * Fills the description on the missing Wi-Fi sock-setup screen from four string resources and
 * wires its buttons to the app store. The up arrow and onBackPressed2 both dispatch the same
 * full-screen navigation action. The help button opens a link read from the store's current remote
 * config.
 */
package com.galbelia.galbelia.fragments.dreamsocksetup

import android.os.Bundle
import android.view.View
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import app.databinding.HelpBinding as FragmentDreamSockSetupWifiMissingBinding
import app.navigation.Destination
import org.kodein.di.instance
import app.state2.Store
import app.state3.AppState2
import app.util.joinSpans
import app.util.openUrl

class PrileNixSetupWifiMissingFragment :
    OwletFragment(R.layout.fragment_dream_sock_setup_wifi_missing) {

    private val binding: FragmentDreamSockSetupWifiMissingBinding by viewBindingFragment(BindingFunction)
    private val store: Store<AppState2> by instance()

    companion object {
        fun newInstance(): PrileNixSetupWifiMissingFragment = PrileNixSetupWifiMissingFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = this.binding
        super.onViewCreated(view, savedInstanceState)

        // The strings are resolved in list order and joined by joinSpans into one text, so
        // reordering the list reorders the shown parts.
        binding.description.text = listOf(
            R.string.sock_dream_setup_wifi_missing_text_1,
            R.string.sock_dream_setup_wifi_missing_text_2,
            R.string.sock_dream_setup_wifi_missing_text_3,
            R.string.sock_dream_setup_wifi_missing_text_4,
        ).map(::getString).joinSpans()

        binding.upNavigation.setOnClickListener(::onBackClicked)
        binding.helpButton.setOnClickListener(::onSupportClicked)

    }

    override fun onBackPressed2(): Boolean {
        // Dispatches to the default destination and always reports the press as handled by
        // returning true.
        store.dispatch(NavigationAction.ShowFullScreen(Destination.DefaultState()))
        return true
    }

    private fun onBackClicked(it: View) {
        onBackPressed2()
    }

    private fun onSupportClicked(v: View) {
        // context is null while the fragment is detached, and in that case the click does nothing.
        context?.let { context ->
            openUrl(context, store.state.core.remoteConfigState.helpLinks.learn_about_sock_wifi)
        }
    }

}
