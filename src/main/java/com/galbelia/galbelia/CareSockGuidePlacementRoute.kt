/*
 * Route for the placement guide, built through the fragment's Factory and createInstance, keyed by
 * the class name written as a string literal.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.guide.CareSockGuidePlacementFragment

internal object CareSockGuidePlacementRoute : (CareSockGuidePlacementFragment.Factory) -> Pair<String, OwletFragment> {
    override fun invoke(scope: CareSockGuidePlacementFragment.Factory): Pair<String, OwletFragment> =
        "CareSockGuidePlacementFragment" to scope.createInstance()
}
