/*
 * Factory for a SockSetupViewModel5, whose only dependency is the Store<AppState2> fetched from
 * DirectDI.
 */
package app.di3

import app.setup2.SockSetupViewModel5
import app.state2.Store
import app.state3.AppState2
import org.kodein.di.DirectDI
import org.kodein.type.generic

val LoggerBindingProvider = { di: DirectDI -> SockSetupViewModel5(
  di.directDI.Instance(generic<Store<AppState2>>(), null)
  ) }
