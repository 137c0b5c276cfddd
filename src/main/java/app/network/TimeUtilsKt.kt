/*
 * Conversions between seconds and milliseconds, plus Calendar field shortcuts.
 */
package app.network

import java.util.Calendar

/**
 * Fractions are truncated before scaling: 1.9 gives 1000.
 */
val Number.asMilliseconds get() = this.toLong().times(1000L)
fun nowSeconds() = System.currentTimeMillis().seconds
val Double.millis get() = this.times(1000).toLong()
val Long.seconds get() = this / 1000.0
val Calendar.dayOfMonth get() = this[Calendar.DAY_OF_MONTH]
val Calendar.month get() = this[Calendar.MONTH]
val Calendar.year get() = this[Calendar.YEAR]
