/*
 * Sends an account's event create, update, delete and list calls to the remote events API and, on
 * a successful response, dispatches a matching ApiEventsAction to the shared Store. Each method
 * converts domain values to API types, calls eventsApi, updates the store, and then builds the
 * caller's ApiResult with mapResponse and a mapper object. Any Exception thrown along the way,
 * including conversion failures, becomes ApiResult.GeneralError.
 */
package app.events

import app.api.FieldUpdate
import app.api.ApiBundle as OwletApis
import app.remote.ApiResult
import app.sleep.event.Event2
import app.state.LoadResult
import app.state2.Store
import app.state3.AppState2
import com.galbelia.api.ApiCreateEventRequest
import com.galbelia.api.ApiCreateEventRequestBody
import com.galbelia.api.ApiEvent
import com.galbelia.api.ApiEventPatch
import com.galbelia.owletcore.account.ApiEventsAction
import com.galbelia.owletcore.account.api.toDomain

class EventServiceImpl(private val store: Store<AppState2>, private val apiRepository: OwletApis): EventService {

    override suspend fun createEvent(accountId: String, newEvent: Event2): ApiResult<Event2> =
        try {
            val body = ApiCreateEventRequestBody(
                startTime = newEvent.startTime,
                endTime = newEvent.endTime,
                eventType = ApiEvent.EventType.valueOf(newEvent.eventType.name),
                notes = newEvent.notes,
                profile = newEvent.profileId
            )
            val request = ApiCreateEventRequest(event = body)
            val response = apiRepository.eventsApi.createEvent(accountId, request)
            if (response.isSuccessful()) {
                // The store is updated before the result is returned, so observers see the new
                // event first; a successful response with a null body throws here and is reported
                // as GeneralError.
                store.dispatch(ApiEventsAction.EventCreated(response.body()!!.toDomain()))
            }
            // EventToDomainMapper converts the body again for the caller, separately from the copy
            // dispatched above.
            ApiResult.mapResponse(response, successMapper = EventToDomainMapper)
        } catch (e: Exception) {
            ApiResult.GeneralError(e)
        }

    override suspend fun updateEvent(
        accountId: String,
        newEvent: Event2,
        existingEvent: Event2,
    ): ApiResult<Event2> =
        try {
            // Every field is given both its old and new value, so FieldUpdate can decide what the
            // patch carries for that field.
            val body =
                ApiEventPatch(
                    startTime = FieldUpdate.ofString(existingEvent.startTime, newEvent.startTime),
                    endTime = FieldUpdate.ofString(existingEvent.endTime, newEvent.endTime),
                    eventType = FieldUpdate.of(existingEvent.eventType.let { ApiEvent.EventType.valueOf(it.name) }, newEvent.eventType.let { ApiEvent.EventType.valueOf(it.name) }),
                    notes = FieldUpdate.ofString(existingEvent.notes, newEvent.notes),
                    profile = FieldUpdate.ofString(existingEvent.profileId, newEvent.profileId)
                )
            // The existing event's name identifies it on the server; a null name throws before the
            // request and yields GeneralError.
            val response = apiRepository.eventsApi.updateEvent(accountId, existingEvent.name!!, body)
            if (response.isSuccessful) {
                store.dispatch(ApiEventsAction.EventUpdated(response.body()!!.toDomain()))
            }
            ApiResult.mapResponse(response, successMapper = UpdatedEventToDomainMapper)
        } catch (e: Exception) {
            ApiResult.GeneralError(e)
        }

    override suspend fun deleteEvent(accountId: String, eventId: String): ApiResult<Unit> =
        try {
            val response = apiRepository.eventsApi.deleteEvent(accountId, eventId)

            // Only a successful response with no body, or one with status 204, counts as deleted
            // here; for example, a 200 that carries a body skips the dispatch and goes to
            // mapResponse.
            if (response.isSuccessful && (response.body() == null || response.code() == 204)) {
                // The deletion is tagged with the monitoree currently selected in store state, not
                // one derived from the event.
                val monitoreeId = store.stateFlow.value.app.monitoreeState.selectedMonitoree?.id ?: ""
                store.dispatch(
                    ApiEventsAction.EventDeleted(
                        eventId, monitoreeId
                    )
                )
                ApiResult.Success(Unit)
            } else {
                ApiResult.mapResponse(response, successMapper = UnitConsumer)
            }
        } catch (e: Exception) {
            ApiResult.GeneralError(e)
        }

    override suspend fun listEvents(accountId: String, filter: String, totalSize: Int): ApiResult<List<Event2>> {
        return try {
            val response = apiRepository.eventsApi.listEvents(accountId, filter, totalSize)
            if (response.isSuccessful()) {
                // Events are converted once for the store here and again by
                // ListEventsResponseMapper for the returned result.
                val loadResult = LoadResult.Success(response.body()!!.events.map { it.toDomain() })
                store.dispatch(ApiEventsAction.ListEventsLoaded(loadResult))
            }
            ApiResult.mapResponse(response, successMapper = ListEventsResponseMapper)
        } catch (e: Exception) {
            ApiResult.GeneralError(e)
        }
    }
}
