/*
 * Factory that builds a TipViewModel from the DirectDI container. It resolves TipApi,
 * DispatcherProvider and Store<AppState2>, all without a tag.
 */
package app.di3

import app.network.DispatcherProvider
import app.remote.TipApi
import app.setup2.TipViewModel
import app.state2.Store
import app.state3.AppState2
import org.kodein.di.DirectDI
import org.kodein.type.generic

/**
 * A new view model is created on each invocation.
 */
val RouterBindingProvider = { di: DirectDI -> TipViewModel(
  di.directDI.Instance(generic<TipApi>(), null),
  di.directDI.Instance(generic<DispatcherProvider>(), null),
  di.directDI.Instance(generic<Store<AppState2>>(), null)
  ) }
