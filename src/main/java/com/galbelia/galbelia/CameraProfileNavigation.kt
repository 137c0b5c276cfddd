/*
 * Casts the held destination to DeviceCameraProfile and hands its deviceKey to the companion
 * factory, tagging the result "camera-profile-fragment".
 */
package com.galbelia.galbelia

import app.navigation.Destination
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.deviceprofile.CameraProfileFragment

class CameraProfileNavigation(private val destination: Destination) :
    (CameraProfileFragment.Companion) -> Pair<String, OwletFragment> {
    /**
     * A destination of another subtype makes the cast throw ClassCastException.
     */
    override fun invoke(factory: CameraProfileFragment.Companion): Pair<String, OwletFragment> =
        "camera-profile-fragment" to
            factory.newInstance((destination as Destination.DeviceCameraProfile).deviceKey)
}
