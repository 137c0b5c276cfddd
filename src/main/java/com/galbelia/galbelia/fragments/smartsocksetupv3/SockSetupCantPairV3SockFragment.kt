/*
 * Shows the screen reached when a V3 sock cannot be paired, with close, cancel and a
 * contact-support button. Close and cancel both route through onBackPressed, which replaces this
 * screen with the default full-screen destination. The support button dispatches a support-call
 * action to the store.
 */
package com.galbelia.galbelia.fragments.smartsocksetupv3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.ViewIds
import com.galbelia.galbelia.fragments.OwletFragment
import app.util.countryNameFull
import com.galbelia.galbelia.navigation.NavigationAction
import app.navigation.Destination
import com.galbelia.galbelia.navigation.SupportChatAction
import java.util.Locale

class SockSetupCantPairV3SockFragment : OwletFragment() {

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? =
    inflater.inflate(R.layout.fragment_cant_pair_v3_sock, container, false)

  override fun onStart() {
    super.onStart()
    requireView().findViewById<ImageButton>(ViewIds.closeButton).setOnClickListener {
      onBackClicked(it)
    }

    requireView().findViewById<Button>(ViewIds.cancelButton).setOnClickListener {
      onCancelClicked(it)
    }

    // The support button is wired only when the default locale yields a non-empty full country
    // name; otherwise it is hidden, so no support call can be started from this screen.
    if (Locale.getDefault().countryNameFull().isNotEmpty()) {
      requireView().findViewById<Button>(ViewIds.contactSupportButton).setOnClickListener {
        onContactSupportClicked(it)
      }
    } else {
      requireView().findViewById<Button>(ViewIds.contactSupportButton).visibility = View.GONE
    }
  }

  private fun onBackClicked(view: View) {
    onBackPressed()
  }

  private fun onCancelClicked(view: View) {
    onBackPressed()
  }

  private fun onContactSupportClicked(view: View) {
    GalbeLiaApp.appHolder.store().dispatch(SupportChatAction.StartSupportCall)
  }

  /**
   * Returns true after navigating so that the back press counts as handled and is not passed on.
   */
  override fun onBackPressed(): Boolean {
    GalbeLiaApp.appHolder.store().dispatch(
      NavigationAction.ShowFullScreen(
        Destination.DefaultState()
      )
    )
    return true
  }

  companion object Factory {
    fun create() = SockSetupCantPairV3SockFragment()
  }
}
