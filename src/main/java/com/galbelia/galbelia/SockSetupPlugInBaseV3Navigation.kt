/*
 * A stateless singleton that returns a new plug-in-base fragment from the companion, paired with
 * the tag "sock-setup-plug-in-base-v3".
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockSetupPlugInBaseV3Fragment

internal object SockSetupPlugInBaseV3Navigation :
    (SockSetupPlugInBaseV3Fragment.Companion) -> Pair<String, OwletFragment> by { navigation ->
    "sock-setup-plug-in-base-v3" to navigation.newInstance()
}
