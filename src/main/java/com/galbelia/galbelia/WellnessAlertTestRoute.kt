/*
 * Route for the wellness alert test screen, keyed by the class name literal, forwarding the
 * destination's sock id.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.education.WellnessAlertTestFragment
import app.navigation.Destination

internal class WellnessAlertTestRoute(
    private val destination: Destination
) : (WellnessAlertTestFragment.Companion) -> Pair<String, OwletFragment> {

    /**
     * Needs a WellnessAlertTest destination; any other subtype makes this cast throw
     * ClassCastException.
     */
    override fun invoke(scope: WellnessAlertTestFragment.Companion): Pair<String, OwletFragment> =
        "WellnessAlertTestFragment" to scope.newInstance((destination as Destination.WellnessAlertTest).sockId)
}
