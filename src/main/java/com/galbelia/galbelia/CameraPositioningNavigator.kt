/*
 * Builds the key and fragment pair for the camera tutorial from the deviceType carried by the
 * destination.
 */
package com.galbelia.galbelia

import app.navigation.Destination
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.education.CameraPositioningFragment

internal class CameraPositioningNavigator(
  private val destination: Destination
) : (CameraPositioningFragment.Companion) -> Pair<String, OwletFragment> {

  /**
   * The destination must be Destination.CameraTutorial, otherwise the cast throws
   * ClassCastException.
   */
  override fun invoke(
    navigate: CameraPositioningFragment.Companion
  ) = "cam_positioning_fragment" to navigate.newInstance(
    (destination as Destination.CameraTutorial)
      .deviceType
  )
}
