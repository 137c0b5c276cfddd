/*
 * Pairs the short constant key "cant-find-device" with the OwletFragment returned by the
 * companion's create(). It is one of several sock-setup pairs with short keys.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupshared.SockSetupCantFindDeviceFragment

internal object SockSetupCantFindDeviceNavigation : (SockSetupCantFindDeviceFragment.Companion) -> Pair<String, OwletFragment> {
    override fun invoke(navigate: SockSetupCantFindDeviceFragment.Companion) =
        "cant-find-device" to navigate.create()
}
