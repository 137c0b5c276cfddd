/*
 * Maps a CameraNotificationsInfo destination to a tagged fragment. invoke reads the destination's
 * type and dsn and pairs the factory's fragment with the fixed tag "camera-notification-info".
 */
package com.galbelia.galbelia

import app.navigation.Destination
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.infopages.CameraNotificationsInfoFragment

class CameraNotificationsInfoNavigation(private val destination: Destination) :
    (CameraNotificationsInfoFragment.NotificationsInfoFactory) -> Pair<String, OwletFragment> {
    /**
     * Throws ClassCastException if the held destination is any other Destination subtype.
     */
    override fun invoke(factory: CameraNotificationsInfoFragment.NotificationsInfoFactory): Pair<String, OwletFragment> =
        "camera-notification-info" to
            factory.newInstance(
                (destination as Destination.CameraNotificationsInfo).type,
                (destination as Destination.CameraNotificationsInfo).dsn)

}
