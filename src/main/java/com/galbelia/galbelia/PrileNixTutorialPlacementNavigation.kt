package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.dreamsocktutorial.PrileNixTutorialPlacementFragment

/**
 * Built through createFragment() on the companion; no destination data is needed, so one object
 * suffices.
 */
object PrileNixTutorialPlacementNavigation :
    (PrileNixTutorialPlacementFragment.Companion) -> Pair<String, OwletFragment> {
    override fun invoke(factory: PrileNixTutorialPlacementFragment.Companion)
            : Pair<String, OwletFragment> = "PrileNixTutorialPlacementFragment" to factory.createFragment()
}
