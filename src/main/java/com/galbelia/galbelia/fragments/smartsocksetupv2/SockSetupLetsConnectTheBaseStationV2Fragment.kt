/*
 * A setup screen for connecting the base station. onCreate copies the setup state's
 * isChangeWifiFlow flag into hasBaseStation, and onStart uses that copy either to hide the skip
 * link or to wire it to open support chat. Next asks for permissions and opens the privacy policy
 * only once they are granted. The up arrow and the back key both dispatch full-screen navigation
 * to the default state.
 */
package com.galbelia.galbelia.fragments.smartsocksetupv2

import android.os.Bundle
import android.view.View
import app.databinding.NotchPageBinding as FragmentLetsConnectTheBaseStationBinding
import app.navigation.Destination
import app.state3.AppState2 as AppState
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import app.util.mainActivity
import app.util.requestPermissions

class SockSetupLetsConnectTheBaseStationV2Fragment : OwletFragment(R.layout.fragment_lets_connect_the_base_station) {
  companion object {
    @JvmStatic
    fun newInstance() = SockSetupLetsConnectTheBaseStationV2Fragment()
  }

  private val binding by viewBindingFragment(FragmentLetsConnectTheBaseStationBinding::bind)
  /**
   * Set once in onCreate from the global setup state, so later changes to that state are not seen
   * until the fragment is created again.
   */
  private var hasBaseStation = false


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    hasBaseStation = GalbeLiaApp
      .app()
      .state
      .app
      .sockSetupState
      .isChangeWifiFlow
  }

  override fun onStart() {
    super.onStart()
    binding.nextBar.container.setOnClickListener(::onConnectClicked)
    binding.upNavigation.setOnClickListener(::onBackClicked)
    // When the flag is true the skip link is hidden and never given a listener, so it cannot fire.
    if (hasBaseStation) {
      binding.skipWifiSetup.visibility = View.GONE
    } else {
      binding.skipWifiSetup.setOnClickListener(::onSkipClicked)
    }
  }

  /**
   * Requests permissions and opens the next screen once they are granted
   */
  private fun onConnectClicked(view: View) {
    // If permission is denied nothing happens; the user stays on this screen and can tap Next
    // again.
    mainActivity().requestPermissions(64) { isGranted ->
      if (isGranted) {
        GalbeLiaApp.app().dispatch(NavigationAction.ShowFullScreen(Destination.PrivacyPolicy))
      }
    }
  }

  /**
   * Called when parents don't have a base station
   */
  private fun onSkipClicked(view: View) {
    GalbeLiaApp.app().dispatch(NavigationAction.ShowFullScreen(Destination.SupportChat))
  }


  private fun onBackClicked(view: View) {
    onBackPressed2()
  }

  override fun onBackPressed2() : Boolean {
    GalbeLiaApp.app().dispatch(NavigationAction.ShowFullScreen(Destination.DefaultState()))
    return true
  }
}
