/*
 * Builds a FullScreenViewModel and hands it the untagged Store<AppState2> resolved from the given
 * DirectDI.
 */
package app.di3

import app.setup2.FullScreenViewModel
import app.state2.Store
import app.state3.AppState2
import org.kodein.di.DirectDI
import org.kodein.type.generic

val ProfileBindingProvider = { di: DirectDI -> FullScreenViewModel(
  di.directDI.Instance(generic<Store<AppState2>>(), null)
  ) }
