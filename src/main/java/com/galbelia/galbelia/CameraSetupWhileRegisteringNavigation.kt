/*
 * Singleton that pairs "camera-setup-while-registering-fragment" with a fragment from the
 * companion's no-argument newInstance, so one shared object serves every navigation.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraSetupWhileRegisteringFragment

object CameraSetupWhileRegisteringNavigation :
    (CameraSetupWhileRegisteringFragment.Companion) -> Pair<String, OwletFragment> {
    override fun invoke(factory: CameraSetupWhileRegisteringFragment.Companion)
            : Pair<String, OwletFragment> =
        "camera-setup-while-registering-fragment" to factory.newInstance()
}
