/*
 * Builds a LoginViewModel from the DirectDI container, resolving the untagged Store<AppState2> and
 * RegionResolver bindings.
 */
package app.di3

import app.camera.debug.RegionResolver
import app.setup2.LoginViewModel
import app.state2.Store
import app.state3.AppState2
import org.kodein.di.DirectDI
import org.kodein.type.generic

val AccountBindingProvider = { di: DirectDI -> LoginViewModel(
  di.directDI.Instance(generic<Store<AppState2>>(), null),
  di.directDI.Instance(generic<RegionResolver>(), null)
  ) }
