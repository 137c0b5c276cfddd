/*
 * A singleton that pairs "PrileNixSetupEducationQualityFragment" with a fresh instance from the
 * companion's createInstance, and the lambda parameter is the companion, not a fragment.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.dreamsocksetup.PrileNixSetupEducationQualityFragment

internal object PrileNixSetupEducationQualityNavigation :
    (PrileNixSetupEducationQualityFragment.Companion) -> Pair<String, OwletFragment> by { fragment ->
        "PrileNixSetupEducationQualityFragment" to fragment.createInstance()
    }
