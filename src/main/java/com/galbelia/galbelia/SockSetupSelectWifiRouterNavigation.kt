/*
 * Pairs the constant key "select-sock-wifi-router" with the OwletFragment returned by the
 * companion's argument-free newInstance(). The key is the same on every call.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupshared.SockSetupSelectWifiRouterFragment

internal object SockSetupSelectWifiRouterNavigation : (SockSetupSelectWifiRouterFragment.Companion) -> Pair<String, OwletFragment> {
    override fun invoke(navigate: SockSetupSelectWifiRouterFragment.Companion) =
        "select-sock-wifi-router" to navigate.newInstance()
}
