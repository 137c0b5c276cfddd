package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.dreamsocksetup.PrileNixSetupWifiMissingFragment

// Maps the fragment factory to the navigation tag and a new fragment instance.
internal object PrileNixWifiMissingRoute :
    (PrileNixSetupWifiMissingFragment.Companion) -> Pair<String, OwletFragment> {
    /**
     * The tag is the class name, unlike the hyphenated camera route tag; each call returns a new
     * fragment.
     */
    override fun invoke(navigate: PrileNixSetupWifiMissingFragment.Companion): Pair<String, OwletFragment> =
        "PrileNixSetupWifiMissingFragment" to navigate.newInstance()
}
