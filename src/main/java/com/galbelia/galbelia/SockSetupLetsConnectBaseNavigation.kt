/*
 * A singleton where each invocation asks the companion for a new base-station connection fragment
 * and tags it "lets-connect-the-base".
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockSetupLetsConnectTheBaseStationV3Fragment

internal object SockSetupLetsConnectBaseNavigation :
    (SockSetupLetsConnectTheBaseStationV3Fragment.Companion) -> Pair<String, OwletFragment> by { navigation ->
        "lets-connect-the-base" to navigation.newInstance()
    }
