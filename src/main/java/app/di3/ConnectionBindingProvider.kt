/*
 * Creates a ChildProfileViewModel2 from the untagged container bindings for MonitoreeApi,
 * DispatcherProvider and Store<AppState2>.
 */
package app.di3

import app.network.DispatcherProvider
import app.remote.MonitoreeApi
import app.setup2.ChildProfileViewModel2
import app.state2.Store
import app.state3.AppState2
import org.kodein.di.DirectDI
import org.kodein.type.generic

/**
 * The null tag asks for the default binding of each type.
 */
val ConnectionBindingProvider = { di: DirectDI -> ChildProfileViewModel2(
  di.directDI.Instance(generic<MonitoreeApi>(), null),
  di.directDI.Instance(generic<DispatcherProvider>(), null),
  di.directDI.Instance(generic<Store<AppState2>>(), null)
  ) }
