/*
 * Route for the opportunistic notification education screen, passing the sock id from the
 * destination given at construction to the fragment's newInstance.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.education.OpportunisticNotificationEducationFragment
import app.navigation.Destination

internal class OpportunisticNotificationEducationRoute(
    private val destination: Destination
) : (OpportunisticNotificationEducationFragment.Companion) -> Pair<String, OwletFragment> {

    /**
     * Only an OpportunisticNotificationEducation destination passes this cast; any other subtype
     * throws ClassCastException on each invoke.
     */
    override fun invoke(scope: OpportunisticNotificationEducationFragment.Companion): Pair<String, OwletFragment> =
        "opportunistic-notification-education-fragment" to
            scope.newInstance((destination as Destination.OpportunisticNotificationEducation).sockId)
}
