/*
 * Supplies the JVM default time zone, read again on every access.
 */
package app.camera.debug

import java.util.TimeZone

class DefaultTimeZoneProvider : TimeZoneProvider {
    override val timeZone: TimeZone get() = TimeZone.getDefault()
}
