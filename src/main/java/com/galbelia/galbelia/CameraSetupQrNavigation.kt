/*
 * Builds the QR setup fragment from a CameraSetupQRCode destination by passing flow, ssid and
 * password to the factory in that order, under the tag "camera-setup-qr-fragment".
 */
package com.galbelia.galbelia

import app.navigation.Destination
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.camerasetup.CameraSetupQRFragment

class CameraSetupQrNavigation(private val destination: Destination) :
    (CameraSetupQRFragment.Companion) -> Pair<String, OwletFragment> {
    /**
     * The first cast smart-casts destination, so ssid and password are read directly.
     */
    override fun invoke(factory: CameraSetupQRFragment.Companion): Pair<String, OwletFragment> =
        "camera-setup-qr-fragment" to
            factory.newInstance(
                (destination as Destination.CameraSetupQRCode).flow,
                destination.ssid,
                destination.password
            )
}
