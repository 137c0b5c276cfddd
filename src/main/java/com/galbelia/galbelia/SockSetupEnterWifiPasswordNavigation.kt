/*
 * Pairs the short constant key "enter-wifi-password" with the OwletFragment returned by the
 * companion's argument-free newInstance(). The key is the same on every call.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupshared.SockSetupEnterWifiPasswordFragment

internal object SockSetupEnterWifiPasswordNavigation : (SockSetupEnterWifiPasswordFragment.Companion) -> Pair<String, OwletFragment> {
    override fun invoke(navigate: SockSetupEnterWifiPasswordFragment.Companion) =
        "enter-wifi-password" to navigate.newInstance()
}
