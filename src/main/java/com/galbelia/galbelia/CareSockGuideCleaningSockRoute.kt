/*
 * Route for the sock cleaning guide; its key is the fragment's class name written as a literal, so
 * renaming the class leaves the key unchanged.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.guide.CareSockGuideCleaningSockFragment

internal object CareSockGuideCleaningSockRoute : (CareSockGuideCleaningSockFragment.Companion) -> Pair<String, OwletFragment> {

    override fun invoke(scope: CareSockGuideCleaningSockFragment.Companion): Pair<String, OwletFragment> =
        "CareSockGuideCleaningSockFragment" to scope.newInstance()
}
