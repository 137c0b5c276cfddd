/*
 * Route for the version 3 sock placement education step, pairing a fixed key with a fragment the
 * companion builds on each invoke.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockV3SetupEducationPlacement

internal object SockV3SetupEducationPlacementRoute : (SockV3SetupEducationPlacement.Companion) -> Pair<String, OwletFragment> {

    override fun invoke(scope: SockV3SetupEducationPlacement.Companion): Pair<String, OwletFragment> =
        "sock-v3-setup-education-placement" to scope.newInstance()
}
