/*
 * Pairs the constant key "PrileNixSetupWifiPasswordFragment", spelled like the class name, with
 * the OwletFragment returned by the companion's argument-free newInstance() call.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.dreamsocksetup.PrileNixSetupWifiPasswordFragment

internal object PrileNixSetupWifiPasswordNavigation : (PrileNixSetupWifiPasswordFragment.Companion) -> Pair<String, OwletFragment> {
    override fun invoke(navigate: PrileNixSetupWifiPasswordFragment.Companion) =
        "PrileNixSetupWifiPasswordFragment" to navigate.newInstance()
}
