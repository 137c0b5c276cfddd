/*
 * Route for the version 2 sock charging step, pairing a fixed key with a fragment newly built by
 * the companion per call.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupv2.SockSetupChargingV2Fragment

internal object SockSetupChargingV2Route : (SockSetupChargingV2Fragment.Companion) -> Pair<String, OwletFragment> {

    override fun invoke(scope: SockSetupChargingV2Fragment.Companion): Pair<String, OwletFragment> =
        "sock-setup-charging-v2-fragment" to scope.newInstance()
}
