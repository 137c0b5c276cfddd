/*
 * Pairs the constant key "PrileNixTutorialWifiConnectFragment", spelled like the class name, with
 * the OwletFragment returned by the companion's createFragment() rather than a newInstance() call.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.dreamsocktutorial.PrileNixTutorialWifiConnectFragment

internal object PrileNixTutorialWifiConnectNavigation : (PrileNixTutorialWifiConnectFragment.Companion) -> Pair<String, OwletFragment> {
    override fun invoke(navigate: PrileNixTutorialWifiConnectFragment.Companion) =
        "PrileNixTutorialWifiConnectFragment" to navigate.createFragment()
}
