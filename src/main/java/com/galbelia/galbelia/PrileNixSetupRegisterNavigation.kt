/*
 * Pairs the constant key "PrileNixSetupRegisterFragment", which spells out the class name, with
 * the OwletFragment from the companion's argument-free newInstance().
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.dreamsocksetup.PrileNixSetupRegisterFragment

internal object PrileNixSetupRegisterNavigation : (PrileNixSetupRegisterFragment.Companion) -> Pair<String, OwletFragment> {
    override fun invoke(navigate: PrileNixSetupRegisterFragment.Companion) =
        "PrileNixSetupRegisterFragment" to navigate.newInstance()
}
