/*
 * Builds the sleep-safety tutorial fragment for one sock by passing the
 * SockDreamTutorialSleepSafety destination's sockDsn to newInstance.
 */
package com.galbelia.galbelia

import app.navigation.Destination
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.dreamsocktutorial.PrileNixTutorialSleepSafetyFragment

internal class PrileNixTutorialSleepSafetyNavigation(private val destination: Destination) :
    (PrileNixTutorialSleepSafetyFragment.Companion) -> Pair<String, OwletFragment> by { navigation ->
        "PrileNixTutorialSleepSafetyFragment" to navigation.newInstance((destination as Destination.SockDreamTutorialSleepSafety).sockDsn)
    }
