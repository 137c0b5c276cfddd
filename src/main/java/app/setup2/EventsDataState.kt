package app.setup2

import app.sleep.event.Event2

/**
 * What SleepEventsViewModel2 reports after fetching or deleting sleep events: the day's events
 * (null when none were loaded), which error content to show, and whether alarm data was cleared
 * by a delete.
 */
data class EventsDataState(
    val showNoNetworkContent: Boolean,
    val showUnknownErrorContent: Boolean,
    val eventsList: List<Event2>?,
    val clearAlarmData: Boolean,
    val error: ErrorEvent?
) {
    /** A failed request carries its error. */
    val isSuccess get() = error == null
}

/** The text of a failed sleep-event request. */
data class ErrorEvent(val message: String)
