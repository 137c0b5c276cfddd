/*
 * A screen asking the user to plug in the base, with two exits that both dispatch full-screen
 * navigation: the next bar opens the help center, while the up arrow and the back key both go to
 * the default state.
 */
package com.galbelia.galbelia.fragments.smartsocksetupv2

import android.view.View
import app.databinding.MonitoreeNameBinding as FragmentSockSetupPlugInBaseV2Binding
import app.navigation.Destination
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment

class SockSetupPlugInBaseV2Fragment : OwletFragment(R.layout.fragment_sock_setup_plug_in_base_v2) {
  companion object {
    @JvmStatic
    fun newInstance() = SockSetupPlugInBaseV2Fragment()
  }

  private val binding by viewBindingFragment(FragmentSockSetupPlugInBaseV2Binding::bind)

  override fun onStart() {
    super.onStart()
    binding.upNavigation.setOnClickListener(::onBackClicked)
    binding.nextBar.container.setOnClickListener(::onNextClicked)
  }

  override fun onBackPressed2() : Boolean {
    GalbeLiaApp.app().dispatch(NavigationAction.ShowFullScreen(Destination.DefaultState()))
    return true
  }

  private fun onBackClicked(view: View) {
    // The up arrow reuses the back-key handler, so both leave to the same default state; the
    // Boolean it returns is ignored here.
    onBackPressed2()
  }

  private fun onNextClicked(view: View) = GalbeLiaApp.app().dispatch(NavigationAction.ShowFullScreen(Destination.HelpCenter))
}
