/*
 * Builds a ProfileViewModel from four container lookups: AccountApi, DispatcherProvider,
 * SignOutManager and the AppState2 Store.
 */
package app.di3

import app.account.store.SignOutManager
import app.network.DispatcherProvider
import app.remote.AccountApi
import app.setup2.ProfileViewModel
import app.state2.Store
import app.state3.AppState2
import org.kodein.di.DirectDI
import org.kodein.di.instance

/**
 * The declared variable types choose each binding. The arguments are passed by position, so the
 * call must follow the constructor's parameter order.
 */
val QuadDependencyBinding: DirectDI.() -> ProfileViewModel = {
    val __validator: AccountApi = instance()
    val __repository: DispatcherProvider = instance()
    val __connector: SignOutManager = instance()
    val __client: Store<AppState2> = instance()
    ProfileViewModel(__validator, __repository, __connector, __client)
}
