/*
 * Route lambda invoked on the companion; the key's last separator is an underscore, so lookups
 * must match it exactly.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockSetupConnectingToWifiV3Fragment

val SockSetupConnectingToWifiV3Route:
  SockSetupConnectingToWifiV3Fragment.Companion.() -> Pair<String, OwletFragment> = {
    "connecting-to-wifi_v3" to newInstance()
  }
