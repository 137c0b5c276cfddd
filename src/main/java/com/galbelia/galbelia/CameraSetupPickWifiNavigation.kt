/*
 * Turns a CameraSetupPickWifi destination into a tagged pick-Wi-Fi fragment through the given
 * factory.
 */
package com.galbelia.galbelia

import app.navigation.Destination
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraSetupPickWifiFragment

internal class CameraSetupPickWifiNavigation(private val destination: Destination):
    (CameraSetupPickWifiFragment.Factory2) -> Pair<String, OwletFragment> by { factory ->
        "camera-pick-wifi-fragment" to factory.newInstance((destination as Destination.CameraSetupPickWifi).flow)
    }
