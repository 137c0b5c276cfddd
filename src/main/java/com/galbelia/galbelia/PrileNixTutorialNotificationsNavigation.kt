/*
 * Stateless mapping from the notifications tutorial companion to a fragment from newInstance(),
 * tagged with the fragment class name; it takes no destination.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.dreamsocktutorial.PrileNixTutorialNotificationsFragment

object PrileNixTutorialNotificationsNavigation :
    (PrileNixTutorialNotificationsFragment.Companion) -> Pair<String, OwletFragment> {
    override fun invoke(factory: PrileNixTutorialNotificationsFragment.Companion)
            : Pair<String, OwletFragment> = "PrileNixTutorialNotificationsFragment" to factory.newInstance()
}
