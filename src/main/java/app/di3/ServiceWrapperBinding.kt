/*
 * Builds a SockNavViewModel whose only dependency is the AppState2 Store resolved from the
 * container.
 */
package app.di3

import app.setup2.SockNavViewModel
import app.state2.Store
import app.state3.AppState2
import org.kodein.di.DirectDI
import org.kodein.di.instance

val ServiceWrapperBinding: DirectDI.() -> SockNavViewModel = {
    val __context: Store<AppState2> = instance()
    SockNavViewModel(__context)
}
