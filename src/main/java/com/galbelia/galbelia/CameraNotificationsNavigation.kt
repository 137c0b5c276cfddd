/*
 * Turns a CameraNotifications destination into a tag and fragment pair. It passes the
 * destination's dsn to the companion's newInstance under the tag "camera-profile-fragment".
 */
package com.galbelia.galbelia

import app.navigation.Destination
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.deviceprofile.CameraNotificationsFragment

class CameraNotificationsNavigation(private val destination: Destination) :
    (CameraNotificationsFragment.Companion) -> Pair<String, OwletFragment> {
    /**
     * The destination must be CameraNotifications, or the cast throws.
     */
    override fun invoke(factory: CameraNotificationsFragment.Companion): Pair<String, OwletFragment> =
        "camera-profile-fragment" to
            factory.newInstance((destination as Destination.CameraNotifications).dsn)
}
