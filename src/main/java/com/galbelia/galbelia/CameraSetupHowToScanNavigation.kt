/*
 * Builds the how-to-scan step's fragment, paired with a fixed tag, from the factory passed in when
 * the object is invoked.
 */
package com.galbelia.galbelia

import app.navigation.Destination
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraSetupHowToScanFragment

internal class CameraSetupHowToScanNavigation(private val destination: Destination):
    (CameraSetupHowToScanFragment.Factory) -> Pair<String, OwletFragment> by { factory ->
        "camera-setup-how-to-scan-fragment" to factory.newInstance( (destination as Destination.CameraSetupHowToScan).flow)
    }
