/*
 * A stateless singleton that pairs the tag "sock-setup-lets-set-up-v3" with a new fragment from
 * the supplied companion.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockSetupLetsSetupV3Fragment

internal object SockSetupLetsSetupV3Navigation :
        (SockSetupLetsSetupV3Fragment.Companion) -> Pair<String, OwletFragment> by { navigation ->
    "sock-setup-lets-set-up-v3" to navigation.newInstance()
}
