/*
 * Sets up Firebase from store state: each new CoreState goes first through updateEnvironment,
 * which rebuilds the named FirebaseApp when the backend stage changes, then through updateRegion,
 * which picks an environment for a signed-out user. updateRegion tries the available environments
 * one per change of auth state and records each one in triedEnvironments. It stops for good once a
 * cached profile is found or reset runs, both of which set didFinish. The class is also the
 * ID-token listener of the active app's auth: it loads claims on the IO dispatcher and dispatches
 * them on the main dispatcher. Because init subscribes, building the object is enough to start it.
 */
package com.galbelia.owletcore.firebase.managers

import android.content.Context
import app.featureflag.FeatureFlagPersistence
import app.logging3.LogRouter
import app.network.DispatcherProvider
import app.network.Region2
import app.state.AuthState
import app.state.BackendStage as Environment2
import app.state.FirebaseConfiguration
import app.state.FirebaseEnvironment
import app.state2.CoreState
import app.state2.StateSubscriber
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.galbelia.owletcore.core.AuthenticationAction
import com.galbelia.owletcore.core.ConfigurationAction
import com.galbelia.owletcore.firebase.claims.ClaimsAction
import com.galbelia.owletcore.firebase.claims.ClaimsLoader
import com.galbelia.owletcore.redux.SharedPreferencesAction
import com.galbelia.owletcore.redux.StoreMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FirebaseConfigurationManager<AppState>(val context: Context, val mapper: StoreMapper<CoreState, AppState>,
                                             private val claimsLoader: ClaimsLoader,
                                             private val dispatchers: DispatcherProvider = DispatcherProvider()):
    StateSubscriber<CoreState>,
    FirebaseAuth.IdTokenListener {

    /**
     * Used only for claim loading; the result moves to mainDispatcher before it is dispatched.
     */
    private val coroutineScope = CoroutineScope(dispatchers.ioDispatcher)
    /**
     * Starts as Unknown, so a first state that is also Unknown matches and is skipped, while any
     * real stage triggers updateFirebase.
     */
    private var previousEnvironment: Environment2 = Environment2.Unknown
    /**
     * Holds the environments already dispatched by updateRegion, so each is tried at most once;
     * this class never clears it.
     */
    private val triedEnvironments =
        ArrayList<FirebaseEnvironment>()
    /**
     * A region attempt only runs when the auth state differs from this value, so a repeated
     * SignedOut state does not move to the next environment.
     */
    private var previousAuth: AuthState? = null

    /**
     * Fallback once every environment has been tried: it commits to the first listed one, saves
     * the matching region and asks for an auth check. Setting didFinish first makes it run only
     * once.
     */
    private fun reset(
        environments: ArrayList<FirebaseEnvironment>
    ) {
        if (environments.isNotEmpty() && !didFinish) {
            didFinish = true
            val environment = environments[0].environment
            mapper.dispatch(
                ConfigurationAction.SetEnvironment(
                    environment
                )
            )
            // If no Region2 has this environment, NorthAmerica is saved.
            val region =
                Region2.values()
                    .firstOrNull { it.environment == environment }
                    ?: Region2.NorthAmerica
            mapper.dispatch(SharedPreferencesAction.SaveUserRegion(region))
            mapper.dispatch(AuthenticationAction.CheckAuthState)
        }
    }

    /**
     * Set by reset or by a cached profile; after that both reset and updateRegion do nothing. It
     * is initialized before the init block runs.
     */
    private var didFinish = false

    init {
        mapper.subscribe(this)
    }

    /**
     * Only a change of stage reaches updateFirebase; the same stage in a later state is a no-op.
     */
    private fun updateEnvironment(state: CoreState) {
        val environment = state.configuration.environment
        if (previousEnvironment == environment) return
        previousEnvironment = environment
        updateFirebase(state)
    }

    /**
     * Starts false, so persistence is only set when the flag first reads true. Later flips are
     * applied on the next environment switch.
     */
    private var previousFirebasePersistenceEnabled = false

    private fun updateFirebase(state: CoreState) {
        val environment = state.configuration.environment

        // Detaches this listener from the app named by the current stage before re-adding it, so a
        // repeat call does not register it twice.
        state.getFirebaseApp()?.getFirebaseAuth()?.removeIdTokenListener(this)

        // Unknown and NotSet have no app, so the method stops after detaching.
        if (environment == Environment2.Unknown || environment == Environment2.NotSet) return
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.log("Deleting Firebase")

        // Each stage builds an app under environment.named, the name getFirebaseApp later looks
        // up, with an option set from FirebaseConfiguration.
        try {
            when (environment) {
                Environment2.Prod -> {
                    crashlytics.log("We have initialized Prod Firebase")
                    FirebaseApp.initializeApp(
                        context, FirebaseConfiguration.requireInstance().databaseOptions,
                        environment.named)
                }
                Environment2.Dev -> {
                    crashlytics.log("We have initialized Dev Firebase")
                    FirebaseApp.initializeApp(
                        context, FirebaseConfiguration.requireInstance().appOptions,
                        environment.named)
                }
                Environment2.Staging -> {
                    crashlytics.log("We have initialized Staging Firebase")
                    FirebaseApp.initializeApp(
                        context, FirebaseConfiguration.requireInstance().storageOptions,
                        environment.named)
                }
                Environment2.Europe -> {
                    crashlytics.log("We have initialized Europe Firebase")
                    FirebaseApp.initializeApp(
                        context, FirebaseConfiguration.requireInstance().authOptions,
                        environment.named)
                }
                Environment2.Unknown, Environment2.NotSet -> {
                    return
                }
            }
        } catch (ex: IllegalStateException) {
            // Do nothing.
        }

        // Also reached when initializeApp throws IllegalStateException, for example because an app
        // with that name already exists. Switching back to a stage used before therefore reuses
        // its existing app.
        state.getFirebaseApp()?.getFirebaseAuth()?.addIdTokenListener(this@FirebaseConfigurationManager)

        val firebasePersistenceEnabled = FeatureFlagPersistence.isPersistedEnabled(context)
        // Persistence is only written when the flag differs from the value last applied.
        if (firebasePersistenceEnabled != previousFirebasePersistenceEnabled) {
            state.getFirebaseApp()?.getDatabase()?.setPersistenceEnabled(firebasePersistenceEnabled)
            previousFirebasePersistenceEnabled = firebasePersistenceEnabled
        }

        // Runs only after the app exists, so the auth check and remote config see the new
        // environment.
        mapper.dispatch(AuthenticationAction.CheckAuthStateFirebase)

        FirebaseRemoteConfigManager.setupRemoteConfig(mapper)

    }

    /**
     * Firebase calls this on sign-in, sign-out and token refresh. A null user only logs a warning
     * and leaves the claims as they were.
     */
    override fun onIdTokenChanged(auth: FirebaseAuth) {
        val user = auth.currentUser
        if (user == null) {
            LogRouter.logWarning("FirebaseAuth.currentUser is null", HashMap())
            return
        }
        coroutineScope.launch {
            val value = claimsLoader.loadClaims(user)
            withContext(dispatchers.mainDispatcher) {
                mapper.dispatch(ClaimsAction.Update(value))
            }
        }
    }

    /**
     * Acts only when auth is Cancelled or SignedOut, environments exist, didFinish is false and
     * auth has changed. Example with environments [A, B] and nothing cached: the first SignedOut
     * sets A, the next differing qualifying state sets B, and the one after that finds none
     * untried, so reset picks A.
     */
    private fun updateRegion(state: CoreState) {
        val authState = state.authentication
        val environments = state.configuration.availableEnvironments
        val sharedPreferencesState = state.sharedPreferencesState

        var shouldShow = false
        if (authState is AuthState.Cancelled || authState is AuthState.SignedOut) {
            shouldShow = true
        }

        if (environments.isEmpty() || previousAuth == authState || didFinish || !shouldShow) {
            return
        }
        previousAuth = authState

        // Check persisted value
        val region = sharedPreferencesState.cachedProfile
        // A cached profile wins: its environment is set with no region saved, and no further
        // attempts follow.
        if (region != null) {
            mapper.dispatch(
                ConfigurationAction.SetEnvironment(
                    region.environment
                )
            )
            didFinish = true
            return
        }

        val nextAttempt = environments.firstOrNull { !triedEnvironments.contains(it) }
        if (nextAttempt != null) {
            mapper.dispatch(
                ConfigurationAction.SetEnvironment(
                    nextAttempt.environment
                )
            )
            val region =
                Region2.values()
                    .firstOrNull { it.environment == nextAttempt.environment }
                    ?: Region2.NorthAmerica
            mapper.dispatch(SharedPreferencesAction.SaveUserRegion(region))
            triedEnvironments.add(nextAttempt)
        } else { // No more attempts
            reset(environments)
        }
    }

    /**
     * The environment is handled first, so Firebase is rebuilt before region logic may dispatch
     * another environment, which returns through a later newState.
     */
    override fun newState(state: CoreState) {
        updateEnvironment(state)
        updateRegion(state)
    }
}
