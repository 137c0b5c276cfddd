/*
 * A singleton with no fields that pairs a fixed key with the fragment from
 * WhatDeviceDoIHaveFragment's companion, called with no arguments.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.deviceprofile.WhatDeviceDoIHaveFragment

internal object WhatDeviceNavigator :
  (WhatDeviceDoIHaveFragment.Companion) -> Pair<String, OwletFragment> {

  override fun invoke(
    navigate: WhatDeviceDoIHaveFragment.Companion
  ) = "what-device-do-i-have-fragment" to navigate.newInstance()
}
