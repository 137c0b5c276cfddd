package app.util

import com.galbelia.owletcore.firebase.Reference

/**
 * Pairs a device with its optional monitoree and service; either may be null.
 */
data class AssociatedDevice(
    val device: Reference.Device,
    val monitoree: Reference.Monitoree?,
    val service: Reference.Service?,
) {
    /**
     * Computed on first access and then cached for this instance.
     */
    val heartRate: Int by lazy { deviceIconRes(device) }
    val oxygen: Int by lazy { deviceNameRes(device) }
}
