/*
 * A stateless singleton where each invocation with the companion returns the fixed tag and a
 * freshly created plugin fragment.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraSetupPluginFragment

internal object CameraSetupPluginNavigation :
    (CameraSetupPluginFragment.Companion) -> Pair<String, OwletFragment> by { navigation ->
        "camera-setup-plugin-fragment" to navigation.newInstance()
    }
