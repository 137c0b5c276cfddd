/*
 * Converts a Calendar's time to epoch seconds as a Double, keeping the fraction, so 1500 ms
 * becomes 1.5.
 */
package app.onboarding2

import java.util.Calendar

fun Calendar.toSeconds() = timeInSeconds()

private fun Calendar.timeInSeconds() = timeInMillis/1000.0
