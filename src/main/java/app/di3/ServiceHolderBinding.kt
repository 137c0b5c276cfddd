/*
 * Builds a SockPresenceViewModel whose only dependency is the AppState2 Store resolved from the
 * container.
 */
package app.di3

import app.setup2.SockPresenceViewModel
import app.state2.Store
import app.state3.AppState2
import org.kodein.di.DirectDI
import org.kodein.di.instance

val ServiceHolderBinding: DirectDI.() -> SockPresenceViewModel = {
    val __store: Store<AppState2> = instance()
    SockPresenceViewModel(__store)
}
