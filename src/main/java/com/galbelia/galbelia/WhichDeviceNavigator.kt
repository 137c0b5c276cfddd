/*
 * Builds the key and fragment pair for choosing a device by passing the destination's entryPoint
 * to WhichDeviceDoYouHaveFragment's companion.
 */
package com.galbelia.galbelia

import app.navigation.Destination
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.deviceprofile.WhichDeviceDoYouHaveFragment

internal class WhichDeviceNavigator(
  private val destination: Destination
) : (WhichDeviceDoYouHaveFragment.Companion) -> Pair<String, OwletFragment> {

  /**
   * Throws ClassCastException unless the destination is WhichDeviceDoYouHave.
   */
  override fun invoke(
    navigate: WhichDeviceDoYouHaveFragment.Companion
  ) = "device-which-device-fragment" to navigate.newInstance(
    (destination as Destination.WhichDeviceDoYouHave)
      .entryPoint
  )
}
