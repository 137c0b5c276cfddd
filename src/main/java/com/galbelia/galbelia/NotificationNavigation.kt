/*
 * Turns a Notification destination into a tagged notification fragment, forwarding type, babyName,
 * babyId and sockDsn in that order to newInstance.
 */
package com.galbelia.galbelia

import app.navigation.Destination
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.notifications.NotificationFragment

internal class NotificationNavigation(private val destination: Destination):
    (NotificationFragment.Companion) -> Pair<String, OwletFragment> by { factory ->
        "notification-fragment" to factory.newInstance(
            (destination as Destination.Notification).type,
            destination.babyName,
            destination.babyId,
            destination.sockDsn)

    }
