/*
 * Exposes one TimeZone through a property for implementations to supply.
 */
package app.camera.debug

import java.util.TimeZone

interface TimeZoneProvider {
    val timeZone: TimeZone
}
