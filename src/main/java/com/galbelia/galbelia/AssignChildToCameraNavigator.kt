/*
 * Builds the key and fragment pair for assigning a child to a camera by passing the destination's
 * dsn to AssignChildToCameraFragment's companion newInstance.
 */
package com.galbelia.galbelia

import app.navigation.Destination
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.camerasetup.AssignChildToCameraFragment

internal class AssignChildToCameraNavigator(
  private val destination: Destination
) : (AssignChildToCameraFragment.Companion) -> Pair<String, OwletFragment> {

  /**
   * Throws ClassCastException unless the destination is AssignChildToCamera.
   */
  override fun invoke(
    navigate: AssignChildToCameraFragment.Companion
  ) =
    "assign-child-to-camera-fragment" to navigate.newInstance(
      (destination as Destination.AssignChildToCamera)
        .dsn
    )
}
