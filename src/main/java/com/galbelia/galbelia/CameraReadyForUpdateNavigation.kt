/*
 * Pairs the tag "camera-setup-check-updates-fragment" with a CameraReadyForUpdate fragment built
 * from the destination's dsn.
 */
package com.galbelia.galbelia

import app.navigation.Destination
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraReadyForUpdateFragment

class CameraReadyForUpdateNavigation(private val destination: Destination) :
    (CameraReadyForUpdateFragment.Companion) -> Pair<String, OwletFragment> {
    /**
     * The cast needs a CameraReadyForUpdate destination, and any other subtype throws
     * ClassCastException.
     */
    override fun invoke(factory: CameraReadyForUpdateFragment.Companion): Pair<String, OwletFragment> =
        "camera-setup-check-updates-fragment" to
            factory.newInstance((destination as Destination.CameraReadyForUpdate).dsn)

}
