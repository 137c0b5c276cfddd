/*
 * Route for the version 2 Wi-Fi connection failure screen, pairing a fixed key with a fragment the
 * companion creates anew per call.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupv2.WifiConnectionFailedV2Fragment

internal object WifiConnectionFailedV2Route : (WifiConnectionFailedV2Fragment.Companion) -> Pair<String, OwletFragment> {

    override fun invoke(scope: WifiConnectionFailedV2Fragment.Companion): Pair<String, OwletFragment> =
        "wifi-connection-failed-v2" to scope.newInstance()
}
