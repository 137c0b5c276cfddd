/*
 * Builds a SetupEducationViewModel whose only dependency is the AppState2 Store, resolved from the
 * container by its declared type.
 */
package app.di3

import app.setup2.SetupEducationViewModel
import app.state2.Store
import app.state3.AppState2
import org.kodein.di.DirectDI
import org.kodein.di.instance

val SingleDependencyBinding: DirectDI.() -> SetupEducationViewModel = {
    val __registry: Store<AppState2> = instance()
    SetupEducationViewModel(__registry)
}
