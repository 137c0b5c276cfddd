/*
 * Defines the actions for requesting a date's events, delivering loaded event data, updating an
 * event with an alarm-clearing flag, and deleting by id.
 */
package app.setup2

import app.sleep.event.Event2
import java.util.Date

sealed class EventsAction {
    data class GetEventsList(val selectedDate: Date) : EventsAction()
    data class EventsDataLoaded(val eventsDataState: EventsDataState) : EventsAction()
    data class UpdateEventState(val event: Event2?, val shouldClearAlarm: Boolean) : EventsAction()
    data class DeleteEvent(val eventId: String) : EventsAction()
}
