/*
 * Route for the first camera setup screen: takes the fragment's companion and pairs a fixed string
 * key with a new fragment on every invoke.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraSetupFirstFragment

internal object CameraSetupFirstRoute : (CameraSetupFirstFragment.Companion) -> Pair<String, OwletFragment> {

    override fun invoke(scope: CameraSetupFirstFragment.Companion): Pair<String, OwletFragment> =
        "camera-setup-first-fragment" to scope.newInstance()
}
