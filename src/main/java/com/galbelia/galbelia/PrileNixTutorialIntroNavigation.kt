/*
 * A stateless singleton that returns the intro fragment from the given factory's create, tagged
 * with the fragment's class name.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.dreamsocktutorial.PrileNixTutorialIntroFragment

internal object PrileNixTutorialIntroNavigation :
    (PrileNixTutorialIntroFragment.Factory2) -> Pair<String, OwletFragment> by { navigation ->
        "PrileNixTutorialIntroFragment" to navigation.create()
    }
