/*
 * Builds a CrashReporter from four instances taken from the container and exposes it under the
 * network ErrorHandler type, which is aliased here as CrashReporting.
 */
package app.di3

import app.account.store.SignOutManager
import app.camera.debug.ConnectivityChecker
import app.camera.debug.CrashReporter
import network.ErrorHandler as CrashReporting
import app.network.DispatcherProvider
import app.state2.Store
import app.state3.AppState2
import org.kodein.di.DirectDI
import org.kodein.di.instance

private class ControllerBinding : (DirectDI) -> CrashReporting {
  override fun invoke(binding: DirectDI): CrashReporting {
    val dispatcherProvider: DispatcherProvider = binding.instance()
    val store: Store<AppState2> = binding.instance()
    val signOutManager: SignOutManager = binding.instance()
    val connectivityChecker: ConnectivityChecker = binding.instance()
    // The arguments are positional, so they must follow the order of the CrashReporter
    // constructor: dispatchers, store, sign-out manager, connectivity checker.
    return CrashReporter(dispatcherProvider, store, signOutManager, connectivityChecker)
  }

  companion object {
    val instance: ControllerBinding = ControllerBinding()
  }
}
