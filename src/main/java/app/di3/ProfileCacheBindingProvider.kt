/*
 * Creates a CameraSetupViewModel from DirectDI, resolving Store<AppState2> and then DeviceApi in
 * constructor order, both untagged. It returns a fresh instance on each call.
 */
package app.di3

import app.remote.DeviceApi
import app.setup2.CameraSetupViewModel
import app.state2.Store
import app.state3.AppState2
import org.kodein.di.DirectDI
import org.kodein.type.generic

val ProfileCacheBindingProvider = { di: DirectDI -> CameraSetupViewModel(
  di.directDI.Instance(generic<Store<AppState2>>(), null),
  di.directDI.Instance(generic<DeviceApi>(), null)
  ) }
