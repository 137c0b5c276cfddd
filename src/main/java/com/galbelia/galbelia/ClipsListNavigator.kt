/*
 * Builds the key and fragment pair for the clips list from the destination's deviceKey.
 */
package com.galbelia.galbelia

import app.navigation.Destination
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.clips.ClipsListFragment

internal class ClipsListNavigator(
  private val destination: Destination
) : (ClipsListFragment.Companion) -> Pair<String, OwletFragment> {

  /**
   * Throws ClassCastException unless the destination is ClipsList.
   */
  override fun invoke(
    navigate: ClipsListFragment.Companion
  ) = "clips-list-fragment" to navigate.newInstance(
    (destination as Destination.ClipsList)
      .deviceKey
  )
}
