/*
 * Builds the key and fragment pair for a camera update error, forwarding the destination's
 * fromSetup, error and dsn to newInstance in that order.
 */
package com.galbelia.galbelia

import app.navigation.Destination
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraUpdateErrorFragment

internal class CameraUpdateErrorNavigator(
  private val destination: Destination
) : (CameraUpdateErrorFragment.Companion) -> Pair<String, OwletFragment> {

  /**
   * Each of the three casts throws ClassCastException unless the destination is CameraUpdateError.
   */
  override fun invoke(
    navigate: CameraUpdateErrorFragment.Companion
  ) = "camera-update-error-fragment" to navigate.newInstance(
    (destination as Destination.CameraUpdateError)
      .fromSetup,
    (destination as Destination.CameraUpdateError)
      .error,
    (destination as Destination.CameraUpdateError)
      .dsn
  )
}
