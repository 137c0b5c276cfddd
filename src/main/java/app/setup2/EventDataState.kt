/*
 * Immutable snapshot of loading, error, loaded events and delete outcome, all defaulting to false
 * or empty.
 */
package app.setup2

import app.sleep.event.Event2

data class EventDataState(
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val eventsList: List<Event2> = emptyList(),
    val isDeletedSuccessfully: Boolean = false,
    val deleteError: ErrorEvent = ErrorEvent(""),
)
