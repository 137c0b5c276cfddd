package app.di3

import app.state2.Store
import app.state3.AppState2
import com.galbelia.galbelia.GalbeLiaApp
import org.kodein.di.DirectDI

/**
 * Skips the container and returns the store held by GalbeLiaApp.
 */
internal object AppStoreProvider : Function1<DirectDI, Store<AppState2>> {
  override fun invoke(di: DirectDI): Store<AppState2> = GalbeLiaApp.store
}
