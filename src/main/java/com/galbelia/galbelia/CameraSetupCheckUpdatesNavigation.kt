/*
 * Creates the check-updates fragment from a CameraSetupCheckUpdates destination by forwarding its
 * dsn and fromSetup flag to the companion factory.
 */
package com.galbelia.galbelia

import app.navigation.Destination
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraSetupCheckUpdatesFragment

class CameraSetupCheckUpdatesNavigation(private val destination: Destination) :
    (CameraSetupCheckUpdatesFragment.Companion) -> Pair<String, OwletFragment> {
    override fun invoke(factory: CameraSetupCheckUpdatesFragment.Companion): Pair<String, OwletFragment> =
        "camera-setup-check-updates-fragment" to
            factory.newInstance((destination as Destination.CameraSetupCheckUpdates).dsn,
                destination.fromSetup)
}
