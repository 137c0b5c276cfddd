package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.dreamsocksetup.PrileNixSetupEducationPromptsFragment

/**
 * Takes Factory2 rather than a companion; each call creates a new fragment.
 */
internal object PrileNixSetupEducationPromptsNavigation :
    (PrileNixSetupEducationPromptsFragment.Factory2) -> Pair<String, OwletFragment> by { navigation ->
        "PrileNixSetupEducationPromptsFragment" to navigation.newInstance()
    }
