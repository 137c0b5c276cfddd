/*
 * A singleton with no fields that pairs a fixed key with the fragment from
 * SkipWifiSetupV2Fragment's companion, called with no arguments.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupv2.SkipWifiSetupV2Fragment

internal object SkipWifiSetupV2Navigator :
  (SkipWifiSetupV2Fragment.Companion) -> Pair<String, OwletFragment> {

  override fun invoke(
    navigate: SkipWifiSetupV2Fragment.Companion
  ) = "skip-wifi-setup-v2-fragment" to navigate.newInstance()
}
