/*
 * Route for the first step of version 2 camera setup, pairing a fixed key with a fresh fragment
 * from the companion's newInstance on each call.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraV2SetupFirstFragment

internal object CameraV2SetupFirstRoute : (CameraV2SetupFirstFragment.Companion) -> Pair<String, OwletFragment> {

    override fun invoke(scope: CameraV2SetupFirstFragment.Companion): Pair<String, OwletFragment> =
        "camera-2-setup-first-fragment" to scope.newInstance()
}
