/*
 * Each call reads the core slice of the application's static store state, bypassing the container.
 */
package app.di3

import app.state2.CoreState
import com.galbelia.galbelia.GalbeLiaApp
import org.kodein.di.DirectDI

internal object StoreStateProvider : Function1<DirectDI, CoreState> {
  override fun invoke(di: DirectDI): CoreState =
    GalbeLiaApp.store.state.core
}
