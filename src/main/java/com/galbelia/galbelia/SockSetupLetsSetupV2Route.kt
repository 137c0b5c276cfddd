/*
 * Route for the opening step of version 2 sock setup, pairing a fixed key with a new fragment from
 * the companion.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupv2.SockSetupLetsSetupV2Fragment

internal object SockSetupLetsSetupV2Route : (SockSetupLetsSetupV2Fragment.Companion) -> Pair<String, OwletFragment> {

    override fun invoke(scope: SockSetupLetsSetupV2Fragment.Companion): Pair<String, OwletFragment> =
        "sock-setup-lets-set-up-v2" to scope.newInstance()
}
