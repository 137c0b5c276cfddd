/*
 * Pairs the constant key "camera-setup-name-camera-fragment" with the OwletFragment returned by
 * the factory's newInstance(). The factory's argument-free call is the only input used.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraSetupNameCameraFragment

internal object CameraSetupNameCameraNavigation : (CameraSetupNameCameraFragment.Factory) -> Pair<String, OwletFragment> {
    override fun invoke(navigate: CameraSetupNameCameraFragment.Factory) =
        "camera-setup-name-camera-fragment" to navigate.newInstance()
}
