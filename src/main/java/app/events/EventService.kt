/*
 * Declares suspend operations to create, update, delete and list an account's Event2 records, each
 * returning an ApiResult rather than a raw response.
 */
package app.events

import app.remote.ApiResult
import app.sleep.event.Event2

interface EventService {
    suspend fun createEvent(
        accountId: String,
        newEvent: Event2,
    ): ApiResult<Event2>

    suspend fun updateEvent(
        accountId: String,
        newEvent: Event2,
        existingEvent: Event2,
    ): ApiResult<Event2>

    suspend fun deleteEvent(
        accountId: String,
        eventId: String,
    ): ApiResult<Unit>

    /**
     * Callers that omit totalSize ask for 100 events.
     */
    suspend fun listEvents(
        accountId: String,
        filter: String,
        totalSize: Int = 100
    ): ApiResult<List<Event2>>
}
