/*
 * A stateless singleton where invoking it with the placement fragment's companion returns a new
 * fragment tagged with the fragment's class name.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.dreamsocksetup.PrileNixSetupEducationPlacementFragment

internal object PrileNixSetupEducationPlacementNavigation :
    (PrileNixSetupEducationPlacementFragment.Companion) -> Pair<String, OwletFragment> by { navigation ->
        "PrileNixSetupEducationPlacementFragment" to navigation.newInstance()
    }
