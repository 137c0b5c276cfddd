/*
 * Object that pairs the tag "PrileNixTutorialIrritationFragment" with a fragment from create() on
 * the Factory2 type, not a companion, and uses no destination data.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.dreamsocktutorial.PrileNixTutorialIrritationFragment

object PrileNixTutorialIrritationNavigation :
    (PrileNixTutorialIrritationFragment.Factory2) -> Pair<String, OwletFragment> {
    override fun invoke(factory: PrileNixTutorialIrritationFragment.Factory2)
            : Pair<String, OwletFragment> = "PrileNixTutorialIrritationFragment" to factory.create()
}
