/*
 * Builds the key and fragment pair for OwlSetFragment from the text carried by the destination.
 */
package com.galbelia.galbelia

import app.navigation.Destination
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.childprofile.OwlSetFragment

internal class OwlSetNavigator(
  private val destination: Destination
) : (OwlSetFragment.Factory) -> Pair<String, OwletFragment> {

  /**
   * Throws ClassCastException unless the destination is YoureOwlSet.
   */
  override fun invoke(
    navigate: OwlSetFragment.Factory
  ) = "owl-set-fragment" to navigate.newInstance(
    (destination as Destination.YoureOwlSet).text
  )
}
