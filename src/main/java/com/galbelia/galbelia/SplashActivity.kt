/*
 * Splash screen that waits for a network connection, asks the store to check authentication, and
 * routes to the login or main screen from the resulting state. onStart starts the connectivity
 * loop and subscribes to GalbeLiaApp.store. Once connected, reportConnectivity dispatches
 * CheckAuthState, and newState receives the resulting authentication change. routeByAuthState then
 * opens login, or waits for backend services and opens MainActivity. Each exit path unsubscribes
 * from the store so later updates cannot route again.
 */
package com.galbelia.galbelia

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.analytics.AuthAnalytics
import app.camera.debug.ConnectivityChecker
import app.glide.BaseActivity
import app.navigation.copyLeanplumExtra
import app.state.AuthState
import app.state.BackendStage
import app.state.Configuration as Configuration2
import app.state.AppState as FirebaseDatabase2
import app.state2.StateSubscriber
import app.state3.AppState2
import app.util.hasActiveServices
import com.galbelia.owletcore.core.AuthenticationAction
import com.galbelia.owletcore.redux.SharedPreferencesAction
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity(), StateSubscriber<AppState2> {
    /**
     * Last authentication value seen by newState; starts null, so the first non-null value
     * triggers routing and repeats of the same value do not.
     */
    private var authState: AuthState? = null
    private lateinit var connectivityChecker: ConnectivityChecker
    /**
     * Set once, so a Success followed by Registered cannot start a second wait-and-open coroutine.
     */
    private var navigationStarted: Boolean = false
    /**
     * Held so onStart and onStop can cancel it, keeping at most one connectivity loop running.
     */
    private var connectivityJob: Job? = null
    /**
     * Reports every check, including the final connected one, and retries every 5 s until
     * connected. The loop is cancelled when the activity stops and started again on start.
     */
    private suspend fun monitorConnectivity(onResult: (Boolean) -> Unit) {
        while (true) {
            val isConnected = connectivityChecker.hasNetworkConnection()
            onResult(isConnected)
            if (isConnected) break
            delay(5_000)
        }
    }

    private fun openMainScreen() {
        // Unsubscribe before leaving so store updates during finish do not trigger routing again.
        GalbeLiaApp.store.unsubscribe(this@SplashActivity)
        val mainActivity = MainActivity.createIntent(this)
        // Forwards an extra from the launching intent to MainActivity.
        mainActivity.copyLeanplumExtra(intent)
        startActivity(mainActivity)
        finish()
    }

    private fun routeByAuthState(
        authentication: AuthState,
        firebaseDatabase: FirebaseDatabase2,
        configuration: Configuration2,
    ) {
        when (authentication) {
            is AuthState.SignedOut, is AuthState.VerificationEmailSent -> {
                startActivity(LoginActivity.newIntent(this))
                finish()
                GalbeLiaApp.store.unsubscribe(this)
            }
            is AuthState.Success, is AuthState.Registered -> {
                if (!navigationStarted) {
                    navigationStarted = true
                    lifecycleScope.launch {
                        // Wait up to 5 s for the backend services to load
                        val startTime = System.currentTimeMillis()
                        var loadTime = 0L
                        // Polls every 200 ms. If services are already active, 0 is logged.
                        // Otherwise the loop exits once loadTime reaches 5000 and the main screen
                        // opens anyway.
                        while (loadTime < 5000L && !firebaseDatabase.hasActiveServices()) {
                            loadTime = System.currentTimeMillis() - startTime
                            delay(200)
                        }
                        AuthAnalytics.logSplashActivityBackendLoaded(loadTime)
                        openMainScreen()
                    }
                }
            }
            else -> Unit
        }

        // Checked after the authentication branch and independently of it. The isFinishing guard
        // skips a second login launch when the signed-out branch already finished.
        when (configuration.environment) {
            BackendStage.Unknown -> if (!isFinishing) {
                startActivity(LoginActivity.newIntent(this))
                finish()
                GalbeLiaApp.store.unsubscribe(this)
            }
            else -> Unit
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        connectivityChecker = ConnectivityChecker(this)
        val content: View = findViewById(android.R.id.content)
        // Returning false keeps the content from being drawn
        content.viewTreeObserver.addOnPreDrawListener { isDrawDeferred() }
    }

    override fun onDestroy() {
        GalbeLiaApp.store.unsubscribe(this)
        super.onDestroy()
    }

    override fun onStop() {
        connectivityJob?.cancel()
        connectivityJob = null
        super.onStop()
    }

    override fun onStart() {
        super.onStart()
        // Cancels any leftover loop before starting a new one.
        connectivityJob?.cancel()
        connectivityJob = lifecycleScope.launch {
            monitorConnectivity { isConnected -> reportConnectivity(isConnected) }
        }
        GalbeLiaApp.store.subscribe(this)
        // Counts one session for every onStart, including returns from the background.
        GalbeLiaApp.store.dispatch(SharedPreferencesAction.SessionCountIncrease)
    }

    override fun newState(state: AppState2) {
        if (state.core.authentication != authState) {
            authState = state.core.authentication
            lifecycleScope.launch {
                routeByAuthState(authState!!, state.core.firebaseDatabase, state.core.configuration)
            }
        }
    }

    private fun reportConnectivity(isConnected: Boolean) {
        lifecycleScope.launch {
            if (!isConnected) {
                // Shown after each failed check, so roughly every 5 s while offline.
                Toast.makeText(
                    this@SplashActivity,
                    getText(R.string.no_internet_connection_available),
                    Toast.LENGTH_LONG
                ).show()
            } else if (isConnected) {
                // Clears any earlier authentication error, then requests a check whose result
                // returns through newState.
                GalbeLiaApp.store.dispatch(AuthenticationAction.DidAcknowledgeError(null))
                GalbeLiaApp.store.dispatch(AuthenticationAction.CheckAuthState)
            }
        }
    }

    private fun isDrawDeferred() = false

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, SplashActivity::class.java)
    }
}
