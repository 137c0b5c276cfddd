package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.dreamsocktutorial.PrileNixTutorialPlacementFragment

/**
 * Built through createFragment() on Factory2; no destination data is needed, so one object
 * suffices.
 */
object PrileNixTutorialPlacementNavigation :
    (PrileNixTutorialPlacementFragment.Factory2) -> Pair<String, OwletFragment> {
    override fun invoke(factory: PrileNixTutorialPlacementFragment.Factory2)
            : Pair<String, OwletFragment> = "PrileNixTutorialPlacementFragment" to factory.createFragment()
}
