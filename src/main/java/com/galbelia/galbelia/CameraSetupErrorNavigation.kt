/*
 * Stateless object that maps the error companion to a fragment tagged
 * "camera-setup-error-fragment" and reads no destination data.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraSetupErrorFragment

object CameraSetupErrorNavigation : (CameraSetupErrorFragment.Companion) -> Pair<String, OwletFragment> {
    override fun invoke(factory: CameraSetupErrorFragment.Companion): Pair<String, OwletFragment> =
        "camera-setup-error-fragment" to factory.newInstance()
}
