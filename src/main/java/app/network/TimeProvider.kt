/*
 * Gives one access point for the current time as millis, seconds, Date, Calendar, Instant or
 * LocalDateTime. Every member reads the clock again on each call, and nothing is cached.
 */
package app.network

import java.time.Instant
import java.time.LocalDateTime
import java.util.Calendar
import java.util.Date

object TimeProvider {
    val currentTimeMillis: Long
        get() = System.currentTimeMillis()

    /**
     * Comes from a monotonic source with an arbitrary origin, so it suits measuring intervals and
     * is not a wall-clock time.
     */
    val elapsedTimeNanos: Long
        get() = System.nanoTime()

    // Current time in whole seconds since the epoch, never negative
    val currentEpochSeconds: Int
        get() = (currentTimeMillis / 1000).coerceAtLeast(0).toInt()

    val currentDate: Date
        get() = Date()

    fun currentCalendarDate(): Calendar = Calendar.getInstance()

    fun currentInstance(): Instant = Instant.now()

    fun currentLocalDateTime(): LocalDateTime = LocalDateTime.now()

}
