/*
 * Builds the key and fragment pair for a child profile, passing only the id of the destination's
 * monitoree to ChildProfileFragment's companion.
 */
package com.galbelia.galbelia

import app.navigation.Destination
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.childprofile.ChildProfileFragment

internal class ChildProfileNavigator(
  private val destination: Destination
) : (ChildProfileFragment.Companion) -> Pair<String, OwletFragment> {

  /**
   * Requires a Destination.ChildProfile, and any other subtype fails the cast.
   */
  override fun invoke(
    navigate: ChildProfileFragment.Companion
  ) = "child-profile-fragment" to navigate.newInstance(
    (destination as Destination.ChildProfile)
      .monitoree.id
  )
}
