/*
 * Invoked with the pairing fragment's companion, it returns the tag
 * "camera-setup-pairing-fragment" with a fragment built from the destination's flow.
 */
package com.galbelia.galbelia

import app.navigation.Destination
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraSetupPairingFragment

internal class CameraSetupPairingNavigation(private val destination: Destination) :
    (CameraSetupPairingFragment.Companion) -> Pair<String, OwletFragment> by { navigation ->
        "camera-setup-pairing-fragment" to navigation.newInstance((destination as Destination.CameraSetupPairing).flow)
    }
