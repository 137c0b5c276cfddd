/*
 * Factory lambda that builds a DreamSleepDetailViewModel from DirectDI. It resolves
 * Store<AppState2>, ConfigurationLocales and TimeProvider without a tag.
 */
package app.di3

import app.camera.debug.ConfigurationLocales
import app.network.TimeProvider
import com.galbelia.galbelia.viewmodels.DreamSleepEventDetailViewModel as DreamSleepDetailViewModel
import app.state2.Store
import app.state3.AppState2
import org.kodein.di.DirectDI
import org.kodein.type.generic

/**
 * Each call constructs a new view model, and the arguments follow the constructor's parameter
 * order.
 */
val CacheBindingProvider = { di: DirectDI -> DreamSleepDetailViewModel(
  di.directDI.Instance(generic<Store<AppState2>>(), null),
  di.directDI.Instance(generic<ConfigurationLocales>(), null),
  di.directDI.Instance(generic<TimeProvider>(), null)
  ) }
