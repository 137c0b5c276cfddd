/*
 * Assembles a ProfileSetupViewModel2 from five untagged DirectDI bindings: MonitoreeApi,
 * DispatcherProvider, Store<AppState2>, TimeZoneProvider and TimeProvider.
 */
package app.di3

import app.camera.debug.TimeZoneProvider
import app.network.DispatcherProvider
import app.network.TimeProvider
import app.remote.MonitoreeApi
import app.setup2.ProfileSetupViewModel2
import app.state2.Store
import app.state3.AppState2
import org.kodein.di.DirectDI
import org.kodein.type.generic

/**
 * The arguments are positional, so their order must match the constructor's parameters.
 */
val SessionBindingProvider = { di: DirectDI -> ProfileSetupViewModel2(
  di.directDI.Instance(generic<MonitoreeApi>(), null),
  di.directDI.Instance(generic<DispatcherProvider>(), null),
  di.directDI.Instance(generic<Store<AppState2>>(), null),
  di.directDI.Instance(generic<TimeZoneProvider>(), null),
  di.directDI.Instance(generic<TimeProvider>(), null)
  ) }
