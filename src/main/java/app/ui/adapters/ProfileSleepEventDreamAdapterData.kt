/*
 * Bundles one sleep event with its session date and time text.
 */
package app.ui.adapters

import app.sleep.event.Event2

data class ProfileSleepEventDreamAdapterData(
    val profileSleepEvent: Event2,
    val sessionDates: String,
    val sessionTimes: String
)
