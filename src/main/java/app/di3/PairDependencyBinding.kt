/*
 * Builds a PrileNixSetupIntroViewModel from a Store of AppState2 and a MediaUrlResolver, both
 * taken from the container. Each instance() call picks its binding by the declared type of its
 * variable.
 */
package app.di3

import app.camera.debug.MediaUrlResolver
import app.setup2.PrileNixSetupIntroViewModel
import app.state2.Store
import app.state3.AppState2
import org.kodein.di.DirectDI
import org.kodein.di.instance

val PairDependencyBinding: DirectDI.() -> PrileNixSetupIntroViewModel = {
    val __service: Store<AppState2> = instance()
    val __controller: MediaUrlResolver = instance()
    PrileNixSetupIntroViewModel(__service, __controller)
}
