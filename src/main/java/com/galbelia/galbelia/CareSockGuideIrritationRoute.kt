/*
 * Route for the irritation guide: it takes the fragment's Factory rather than a companion, calls
 * createInstance, and keys the result with the class name literal.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.guide.CareSockGuideIrritationFragment

internal object CareSockGuideIrritationRoute : (CareSockGuideIrritationFragment.Factory) -> Pair<String, OwletFragment> {
    override fun invoke(scope: CareSockGuideIrritationFragment.Factory): Pair<String, OwletFragment> =
        "CareSockGuideIrritationFragment" to scope.createInstance()
}
