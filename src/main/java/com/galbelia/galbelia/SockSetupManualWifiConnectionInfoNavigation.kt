/*
 * Pairs the constant key "select-sock-manual-wifi-connection-info" with the OwletFragment from the
 * companion's argument-free newInstance(). The key keeps its "select-sock" prefix and does not
 * follow the class name.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupshared.SockSetupManualWifiConnectionInfoFragment

internal object SockSetupManualWifiConnectionInfoNavigation : (SockSetupManualWifiConnectionInfoFragment.Companion) -> Pair<String, OwletFragment> {
    override fun invoke(navigate: SockSetupManualWifiConnectionInfoFragment.Companion) =
        "select-sock-manual-wifi-connection-info" to navigate.newInstance()
}
