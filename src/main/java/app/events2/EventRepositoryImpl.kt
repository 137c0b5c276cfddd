/*
 * Implements EventRepository by passing every call, with its arguments unchanged, to the
 * EventService it is given and returning that service's ApiResult as it is. It holds no state of
 * its own and adds no caching or mapping.
 */
package app.events2

import app.events.EventService
import app.remote.ApiResult
import app.sleep.event.Event2

class EventRepositoryImpl(
    private val eventsRemoteDataSource: EventService
): EventRepository {
    override suspend fun deleteEvent(accountId: String, eventName: String): ApiResult<Unit> {
        return eventsRemoteDataSource.deleteEvent(accountId, eventName)
    }

    override suspend fun listEvents(accountId: String, filter: String): ApiResult<List<Event2>> {
        return eventsRemoteDataSource.listEvents(accountId, filter)
    }

    override suspend fun createEvent(accountId: String, newEvent: Event2): ApiResult<Event2> {
        return eventsRemoteDataSource.createEvent(accountId, newEvent)
    }

    /**
     * Passes both event versions on in the same order the caller gave them.
     */
    override suspend fun updateEvent(
        accountId: String,
        newEvent: Event2,
        existingEvent: Event2
    ): ApiResult<Event2> {
        return eventsRemoteDataSource.updateEvent(accountId, newEvent, existingEvent)
    }


}
