/*
 * An intro screen for setup whose Get Started button opens the child profile start screen. Each
 * onStart dispatches the authentication Load action to the global store, relabels the next bar and
 * wires the up arrow and next bar. The back key dispatches navigation to the default state.
 */
package com.galbelia.galbelia.fragments.smartsocksetupv2

import android.view.View
import app.databinding.MonitoreeNameBinding as FragmentSockSetupLetsSetupV2Binding
import app.navigation.Destination
import app.util.owletActivity
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import com.galbelia.smartsock.ayla.state.AylaAuthenticationAction

class SockSetupLetsSetupV2Fragment : OwletFragment(R.layout.fragment_sock_setup_lets_setup_v2) {
  companion object {
    @JvmStatic
    fun newInstance() = SockSetupLetsSetupV2Fragment()
  }

  private val binding by viewBindingFragment(FragmentSockSetupLetsSetupV2Binding::bind)

  override fun onStart() {
    super.onStart()

    // Dispatched on every start, not only the first, so coming back to this screen loads again.
    GalbeLiaApp.app().dispatch(AylaAuthenticationAction.Load)
    binding.nextBar.nextText.text = resources.getString(R.string.get_started)
    binding.upNavigation.setOnClickListener(::onBackClicked)
    binding.nextBar.container.setOnClickListener(::onDoneClicked)
  }

  override fun onBackPressed2() : Boolean {
    GalbeLiaApp.app().dispatch(NavigationAction.ShowFullScreen(Destination.DefaultState()))
    return true
  }

  private fun onBackClicked(view: View) {
    // Sends the up arrow through the activity's back handling instead of calling onBackPressed2
    // directly.
    owletActivity().onBackPressed()
  }

  private fun onDoneClicked(view: View) = GalbeLiaApp.app().dispatch(NavigationAction.ShowFullScreen(Destination.ChildProfileStart))
}
