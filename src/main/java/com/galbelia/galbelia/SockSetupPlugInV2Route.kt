/*
 * Route for the version 2 plug-in step; it builds the fragment through
 * SockSetupPlugInBaseV2Fragment's companion and pairs it with a fixed key.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupv2.SockSetupPlugInBaseV2Fragment

internal object SockSetupPlugInV2Route : (SockSetupPlugInBaseV2Fragment.Companion) -> Pair<String, OwletFragment> {

    override fun invoke(scope: SockSetupPlugInBaseV2Fragment.Companion): Pair<String, OwletFragment> =
        "sock-setup-plug-in-v2-fragment" to scope.newInstance()
}
