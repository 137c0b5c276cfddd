/*
 * Builds a SleepEventsViewModel from an EventRepository and the AppState2 Store. Both are resolved
 * from the container by their declared types and passed in that order.
 */
package app.di3

import app.events2.EventRepository
import app.setup2.SleepEventsViewModel
import app.state2.Store
import app.state3.AppState2
import org.kodein.di.DirectDI
import org.kodein.di.instance

val TypedPairBinding: DirectDI.() -> SleepEventsViewModel = {
    val __registry: EventRepository = instance()
    val __service: Store<AppState2> = instance()
    SleepEventsViewModel(__registry, __service)
}
