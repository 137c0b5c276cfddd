/*
 * Pairs the constant key "select-sock-access-point" with the OwletFragment returned by the
 * companion's argument-free newInstance(). The key does not follow the class name.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupshared.SockSetupSelectBaseAccessPointFragment

internal object SockSetupSelectBaseAccessPointNavigation : (SockSetupSelectBaseAccessPointFragment.Companion) -> Pair<String, OwletFragment> {
    override fun invoke(navigate: SockSetupSelectBaseAccessPointFragment.Companion) =
        "select-sock-access-point" to navigate.newInstance()
}
