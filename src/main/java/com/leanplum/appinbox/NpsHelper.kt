package com.leanplum.appinbox

import java.time.Instant

/**
 * When the local NPS survey is offered (NpsMiddleware): once a device is registered, and only while
 * the user has neither answered nor dismissed a survey (both are recorded; no re-ask period is
 * known here).
 */
object NpsHelper {
    fun shouldShowUserNps(
        nowInstant: Instant,
        mostRecentDeviceRegistrationDate: Instant?,
        lastNpsSubmission: Instant?,
        lastNpsDismissalDate: Instant?,
    ): Boolean {
        val registered = mostRecentDeviceRegistrationDate != null && !mostRecentDeviceRegistrationDate.isAfter(nowInstant)
        return registered && lastNpsSubmission == null && lastNpsDismissalDate == null
    }
}
