/*
 * Builds the key and fragment pair for camera setup warnings by passing the destination's dsn to
 * CameraSetupWarningFragment's companion.
 */
package com.galbelia.galbelia

import app.navigation.Destination
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraSetupWarningFragment

internal class CameraSetupWarningNavigator(
  private val destination: Destination
) : (CameraSetupWarningFragment.Companion) -> Pair<String, OwletFragment> {

  /**
   * Throws ClassCastException if the destination is not CameraSetupWarnings.
   */
  override fun invoke(
    navigate: CameraSetupWarningFragment.Companion
  ) = "camera-setup-warning-fragment" to navigate.newInstance(
    (destination as Destination.CameraSetupWarnings)
      .dsn
  )
}
