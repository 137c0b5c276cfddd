/*
 * Decodes a MotionEventConfig reply once, in init, into read-only fields.
 */
package app.ixrilin

import app.jalretor.IxrilinMessages
import camera.toType
import camera.EventType

class DasaSettingResponse (
    data: ByteArray ) {

    val type: EventType
    val enabled: Boolean
    val threshold: Int
    val timeBefore: Int
    val coolDown: Int
    val timeBetween: Int
    val calibratedValue: Int
    val clipsEnabled: Boolean

    init {
        val event = IxrilinMessages.MotionEventConfig( data )
        // event_type is mapped back to an EventType through toType.
        type = event.event_type.toType
        enabled = event.event_enabled
        threshold = event.threshold
        timeBefore = event.time_before_event
        coolDown = event.cool_down_time
        timeBetween = event.time_between_events
        calibratedValue = event.calibrated_value
        // clips_enabled arrives as an Int and only exactly 1 counts as true, so 2 or -1 read as
        // false.
        clipsEnabled = event.clips_enabled == 1
    }
}
