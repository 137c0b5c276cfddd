/*
 * Shows a static info screen about oxygen and heart-rate history, and its only behavior is wiring
 * the close button once the view exists in onStart.
 */
package com.galbelia.galbelia.fragments.infopages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.ViewIds
import com.galbelia.galbelia.navigation.NavigationAction

class HistoryOxygenHeartRateInfoFragement : InfoFragment() {

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? =
    inflater.inflate(R.layout.fragment_oxygen_heart_rate_info, container, false)

  override fun onStart() {
    super.onStart()
    requireView().findViewById<ImageButton>(ViewIds.closeButton).setOnClickListener {
      onCloseClicked(it)
    }
  }

  private fun onCloseClicked(view: View) {
    // Closing goes through the app-wide store rather than the fragment manager: the dispatched
    // action hides the info navigation, and the argument view is not used.
    GalbeLiaApp.appHolder.store().dispatch(NavigationAction.HideInfoNavigationAction)
  }

  companion object Factory {
    fun create() = HistoryOxygenHeartRateInfoFragement()
  }
}
