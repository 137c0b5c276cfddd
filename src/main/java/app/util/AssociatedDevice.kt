/*
 * Pairs a device reference with its optional monitoree and service references, and lazily exposes
 * two integers read from the device.
 */
package app.util

import com.galbelia.owletcore.firebase.Reference
import app.util.drawableId
import app.util.nameId

data class AssociatedDevice(
    val device: Reference.Device,
    val monitoree: Reference.Monitoree?,
    val service: Reference.Service?,
) {
    val heartRate: Int by lazy { device.drawableId }
    val oxygen: Int by lazy { device.nameId }
}
