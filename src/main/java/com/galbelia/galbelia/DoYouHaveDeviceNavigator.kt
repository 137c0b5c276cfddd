/*
 * A singleton with no fields that pairs a fixed key with the fragment from
 * DoYouHaveDeviceFragment's Factory, and it needs no destination data.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.deviceprofile.DoYouHaveDeviceFragment

internal object DoYouHaveDeviceNavigator :
  (DoYouHaveDeviceFragment.Factory) -> Pair<String, OwletFragment> {

  override fun invoke(
    navigate: DoYouHaveDeviceFragment.Factory
  ) = "device-have-device-fragment" to navigate.newInstance()
}
