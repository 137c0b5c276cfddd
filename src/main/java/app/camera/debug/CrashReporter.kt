/*
 * Handles errors by signing the user out for any error that is not a FirebaseException, null
 * included. It also logs an analytics event about the failure at most once every five seconds. The
 * state snapshot is read synchronously on the calling thread, while the online check and the log
 * call run on the IO dispatcher.
 */
package app.camera.debug

import app.account.store.SignOutManager
import app.analytics.AuthAnalytics
import com.google.firebase.FirebaseException
import app.network.DispatcherProvider
import network.ErrorHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.state3.AppState2 as AppState
import app.state.AuthState
import app.state2.Store

class CrashReporter(
    dispatchers: DispatcherProvider,
    private val store: Store<AppState>,
    private val signOutManager: SignOutManager,
    private val connectivityChecker: ConnectivityChecker,
) : ErrorHandler {

    private val scope = CoroutineScope(dispatchers.ioDispatcher)
    private var lastReportTime = 0L

    override fun onError(error: Throwable?) {
        val shouldSignOut = error !is FirebaseException
        if (shouldReport()) {
            // The timestamp is set before reporting, so errors in the next five seconds still sign
            // out but are not reported.
            lastReportTime = System.nanoTime()
            reportError(shouldSignOut, error)
        }
        if (shouldSignOut) {
            signOutManager.signOut()
        }
    }

    private fun reportError(shouldSignOut: Boolean, error: Throwable?) {
        val isInternetAvailable = connectivityChecker.hasNetworkConnection()
        val isAppInForeground = store.state.core.coreAppState.isAppInForeground
        // A null error yields the string "null" for both the message and the type.
        val errorMessage = error.toString()
        val errorType = error?.let { it::class.simpleName }.toString()
        val isFirebaseAuthenticated = store.state.core.authState is AuthState.Success
        val isFirebaseUserValid = store.state.core.currentUser != null

        scope.launch {
            val hasConnectivity: Boolean = connectivityChecker.isOnline()

            AuthAnalytics.logRefreshCredentialsFailed(
                shouldSignOut,
                hashMapOf(
                    "error" to errorMessage,
                    "errorType" to errorType,
                    "isFirebaseAuthenticated" to isFirebaseAuthenticated,
                    "isFirebaseUserValid" to isFirebaseUserValid,
                    "isInternetAvailable" to isInternetAvailable,
                    "hasConnectivity" to hasConnectivity,
                    "isAppInForeground" to isAppInForeground
                )
            )
        }
    }

    private fun shouldReport(): Boolean {
        // Nanoseconds divided by 1,000,000 give milliseconds, and a gap of exactly 5,000 ms does
        // not count.
        return (System.nanoTime() - lastReportTime) / 1_000_000 > 5_000
    }

    companion object
}
