/*
 * Module-internal mapping from a CameraWifiManagement destination to a fragment built from its
 * deviceKey, tagged "camera-wifi-management-fragment".
 */
package com.galbelia.galbelia

import app.navigation.Destination
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.deviceprofile.CameraWifiManagementFragment

internal class CameraWifiManagementNavigation(private val destination: Destination) :
    (CameraWifiManagementFragment.Factory) -> Pair<String, OwletFragment> {
    /**
     * Takes the fragment's Factory type instead of a companion, and a destination of another
     * subtype makes the cast throw.
     */
    override fun invoke(factory: CameraWifiManagementFragment.Factory): Pair<String, OwletFragment> =
        "camera-wifi-management-fragment" to
            factory.newInstance((destination as Destination.CameraWifiManagement).deviceKey)
}
