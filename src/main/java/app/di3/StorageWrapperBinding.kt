/*
 * Builds a SleepHistoryViewModel whose only dependency is the AppState2 Store, resolved from the
 * container by its declared type.
 */
package app.di3

import app.setup2.SleepHistoryViewModel
import app.state2.Store
import app.state3.AppState2
import org.kodein.di.DirectDI
import org.kodein.di.instance

val StorageWrapperBinding: DirectDI.() -> SleepHistoryViewModel = {
    val __client: Store<AppState2> = instance()
    SleepHistoryViewModel(__client)
}
