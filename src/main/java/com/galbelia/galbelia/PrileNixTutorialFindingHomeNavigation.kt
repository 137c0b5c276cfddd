/*
 * Maps a SockDreamTutorialFindingHome destination to its tutorial fragment by passing sockDsn to
 * the companion, and tags it with the fragment's class name.
 */
package com.galbelia.galbelia

import app.navigation.Destination
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.dreamsocktutorial.PrileNixTutorialFindingHomeFragment

class PrileNixTutorialFindingHomeNavigation(private val destination: Destination) :
    (PrileNixTutorialFindingHomeFragment.Companion) -> Pair<String, OwletFragment> {
    /**
     * Any other Destination subtype fails the cast with ClassCastException.
     */
    override fun invoke(factory: PrileNixTutorialFindingHomeFragment.Companion)
            : Pair<String, OwletFragment> =
        "PrileNixTutorialFindingHomeFragment" to
            factory.newInstance((destination as Destination.SockDreamTutorialFindingHome).sockDsn)
}
