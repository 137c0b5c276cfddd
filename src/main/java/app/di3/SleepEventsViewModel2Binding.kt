/*
 * Builds SleepEventsViewModel2 from the container's Store<AppState2> and EventRepository, and
 * looks both up again each time the lambda runs.
 */
package app.di3

import app.events2.EventRepository
import org.kodein.di.DirectDI
import org.kodein.di.instance
import app.setup2.SleepEventsViewModel2
import app.state3.AppState2
import app.state2.Store

internal val SleepEventsViewModel2Binding: DirectDI.() -> SleepEventsViewModel2 = {
    val store = instance<Store<AppState2>>()
    val eventRepository = instance<EventRepository>()
    SleepEventsViewModel2(store, eventRepository)
}
