/*
 * Declares suspending, account-scoped operations that delete, list, create and update Event2
 * records, each wrapping its outcome in an ApiResult.
 */
package app.events2

import app.remote.ApiResult
import app.sleep.event.Event2

interface EventRepository {
    /**
     * Identifies the event to delete by its name, not by an Event2 value.
     */
    suspend fun deleteEvent(
        accountId: String,
        eventName: String
    ): ApiResult<Unit>

    suspend fun listEvents(
        accountId: String,
        filter: String
    ): ApiResult<List<Event2>>

    suspend fun createEvent(
        accountId: String,
        newEvent: Event2
    ): ApiResult<Event2>

    suspend fun updateEvent(
        accountId: String,
        newEvent: Event2,
        existingEvent: Event2
    ): ApiResult<Event2>

}
