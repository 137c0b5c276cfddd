package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupv2.SockSetupConnectingToWifiV2Fragment

/**
 * Uses the companion as receiver, so createFragment() builds a new fragment on each call.
 */
val SockSetupConnectingToWifiV2Route:
  SockSetupConnectingToWifiV2Fragment.Companion.() -> Pair<String, OwletFragment> =
  {
    "connecting-to-wifi-v2" to createFragment()
  }
