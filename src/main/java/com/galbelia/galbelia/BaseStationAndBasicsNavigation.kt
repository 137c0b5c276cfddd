/*
 * Pairs the constant key "base-station-and-basics-fragment" with the OwletFragment returned by the
 * companion's create(). The key does not depend on the argument.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.education.BaseStationAndBasicsFragment

internal object BaseStationAndBasicsNavigation : (BaseStationAndBasicsFragment.Companion) -> Pair<String, OwletFragment> {
    override fun invoke(navigate: BaseStationAndBasicsFragment.Companion) =
        "base-station-and-basics-fragment" to navigate.create()
}
