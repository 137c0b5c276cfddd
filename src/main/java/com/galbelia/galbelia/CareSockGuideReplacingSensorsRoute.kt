/*
 * Route for the sensor replacement guide: the companion's newInstance gives a fresh fragment per
 * call, keyed by the class name as a literal.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.guide.CareSockGuideReplacingSensorsFragment

internal object CareSockGuideReplacingSensorsRoute : (CareSockGuideReplacingSensorsFragment.Companion) -> Pair<String, OwletFragment> {

    override fun invoke(scope: CareSockGuideReplacingSensorsFragment.Companion): Pair<String, OwletFragment> =
        "CareSockGuideReplacingSensorsFragment" to scope.newInstance()
}
