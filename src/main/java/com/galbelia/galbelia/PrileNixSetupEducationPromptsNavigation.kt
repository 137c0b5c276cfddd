package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.dreamsocksetup.PrileNixSetupEducationPromptsFragment

/**
 * Takes the fragment's companion; each call creates a new fragment.
 */
internal object PrileNixSetupEducationPromptsNavigation :
    (PrileNixSetupEducationPromptsFragment.Companion) -> Pair<String, OwletFragment> by { navigation ->
        "PrileNixSetupEducationPromptsFragment" to navigation.newInstance()
    }
