/*
 * Builds the owl-set tutorial fragment through createInstance() on the companion and tags it with
 * the fragment class name; one shared object is enough because no destination is read.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.dreamsocktutorial.PrileNixTutorialOwlSetFragment

object PrileNixTutorialOwlSetNavigation :
    (PrileNixTutorialOwlSetFragment.Companion) -> Pair<String, OwletFragment> {
    override fun invoke(factory: PrileNixTutorialOwlSetFragment.Companion)
            : Pair<String, OwletFragment> = "PrileNixTutorialOwlSetFragment" to factory.createInstance()
}
