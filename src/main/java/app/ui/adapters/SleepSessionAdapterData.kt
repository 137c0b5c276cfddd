/*
 * Bundles a sleep session data point with display strings, a mutable expanded flag and three
 * notification counts.
 */
package app.ui.adapters

import app.prilenix.SleepSessionDataPoint

data class SleepSessionAdapterData(
    val sleepSessionDataPoint: SleepSessionDataPoint,
    val sessionDates: String,
    val sessionTimes: String,
    var listItemExpanded: Boolean,
    val lowOxygenNotificationCount: Int,
    val lowHeartRateNotificationCount: Int,
    val highHeartRateNotificationCount: Int
)
