package com.galbelia.galbelia.ui

import app.util.HeartRateLevel
import app.util.LungStatus

/**
 * Defines the state of the further data to display on the full screen sock
 */
sealed class FullScreenSockState {

    /**
     * The -1 defaults sit below any real heart rate or oxygen level, so a state built without
     * readings can be told apart.
     */
    data class CareCameraFullScreenSockState(
        val monitoreeName: String? = null,
        val heartRate: Int = -1,
        val heartRateState: HeartRateLevel = HeartRateLevel.Normal,
        val oxygenLevel: Float = -1f,
        val oxygenState: LungStatus = LungStatus.Normal,
        val isWiggling: Boolean = false
    ) : FullScreenSockState()

    data class DreamCameraFullScreenSockState(
        val heartRate: Int = -1,
        val oxygenLevel: Float = -1f
    ) : FullScreenSockState()
}
