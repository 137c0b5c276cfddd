/*
 * Route for the version 3 Wi-Fi connection failure screen, pairing a fixed key with a fragment the
 * companion creates anew per call.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupv3.WifiConnectionFailedV3Fragment

internal object WifiConnectionFailedV3Route : (WifiConnectionFailedV3Fragment.Companion) -> Pair<String, OwletFragment> {

    override fun invoke(scope: WifiConnectionFailedV3Fragment.Companion): Pair<String, OwletFragment> =
        "wifi-connection-failed-v3" to scope.newInstance()
}
