/*
 * Route for the finding-home guide, keyed by the fragment's class name as a literal, passing along
 * the sock DSN carried by the destination.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.guide.CareSockGuideFindingHomeFragment
import app.navigation.Destination

internal class CareSockGuideFindingHomeRoute(
    private val destination: Destination
) : (CareSockGuideFindingHomeFragment.Companion) -> Pair<String, OwletFragment> {

    /**
     * The cast needs a GuideFindingHomeEducationalContent destination; any other Destination
     * subtype throws ClassCastException here, when invoked, not at construction.
     */
    override fun invoke(scope: CareSockGuideFindingHomeFragment.Companion): Pair<String, OwletFragment> =
        "CareSockGuideFindingHomeFragment" to
            scope.newInstance(sockDsn = (destination as Destination.GuideFindingHomeEducationalContent).sockDsn)
}
