/*
 * Registers a Kodein module with two lazily built singletons: an event service made from the app
 * store and remote API bundle, and an event repository that wraps that service.
 */
package app.di3

import app.api.ApiBundle as RemoteApis
import app.events.EventService
import app.events.EventServiceImpl
import app.events2.EventRepository
import app.events2.EventRepositoryImpl
import app.state2.Store
import app.state3.AppState2
import org.kodein.di.DI
import org.kodein.di.bindSingleton
import org.kodein.di.instance

val module = DI.Module("DataModule") {
    bindSingleton<EventService> {
        val store = instance<Store<AppState2>>(tag = null)
        val reader = instance<RemoteApis>(tag = null)
        EventServiceImpl(store = store, apiRepository = reader)
    }

    bindSingleton<EventRepository> {
        // This resolves the EventService singleton bound above, so the repository and any other
        // consumer share one service instance.
        val service = instance<EventService>(tag = null)
        EventRepositoryImpl(eventsRemoteDataSource = service)
    }
}
