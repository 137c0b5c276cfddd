/*
 * Builds the dream-notification fragment, tagged "DreamNotificationFragment", from a
 * DreamNotification destination's type, babyId and sockDsn through the companion's createFragment.
 */
package com.galbelia.galbelia

import app.navigation.Destination
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.notifications.DreamNotificationFragment

internal class DreamNotificationNavigation(private val destination: Destination) :
    (DreamNotificationFragment.Companion) -> Pair<String, OwletFragment> by { factory ->
        "DreamNotificationFragment" to factory.createFragment(
            (destination as Destination.DreamNotification).type,
            destination.babyId,
            destination.sockDsn

        )
    }
