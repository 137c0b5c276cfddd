/*
 * A singleton with no fields that pairs a fixed key with the fragment from the companion of
 * SockSetupLetsConnectTheBaseStationV2Fragment, called with no arguments.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupv2.SockSetupLetsConnectTheBaseStationV2Fragment

internal object SockSetupLetsConnectV2Navigator :
  (SockSetupLetsConnectTheBaseStationV2Fragment.Companion) -> Pair<String, OwletFragment> {

  override fun invoke(
    navigate: SockSetupLetsConnectTheBaseStationV2Fragment.Companion
  ) = "lets-connect-the-base-v2" to navigate.newInstance()
}
