/*
 * Builds a ChildProfileViewModel from six container lookups: the monitoree API, locale and
 * time-zone sources, a dispatcher provider, a time provider and the AppState2 Store.
 */
package app.di3

import app.camera.debug.ConfigurationLocales
import app.camera.debug.TimeZoneProvider
import app.network.DispatcherProvider
import app.network.TimeProvider
import app.remote.MonitoreeApi
import app.setup2.ChildProfileViewModel
import app.state2.Store
import app.state3.AppState2
import org.kodein.di.DirectDI
import org.kodein.di.instance

/**
 * The arguments are passed by position, with the Store fourth, between the dispatcher provider and
 * the time-zone provider. The call must follow the constructor's parameter list.
 */
val SextupleDependencyBinding: DirectDI.() -> ChildProfileViewModel = {
    val __provider: MonitoreeApi = instance()
    val __parser: ConfigurationLocales = instance()
    val __repository: DispatcherProvider = instance()
    val __formatter: Store<AppState2> = instance()
    val __resolver: TimeZoneProvider = instance()
    val __serializer: TimeProvider = instance()
    ChildProfileViewModel(__provider, __parser, __repository, __formatter, __resolver, __serializer)
}
