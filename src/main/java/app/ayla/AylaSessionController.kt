/*
 * Drives sign-in to the Ayla cloud from the app's auth state. The constructor configures and
 * initializes the SDK, then subscribes to the core store, so every CoreState update arrives
 * through newState. The controller first reacts to Firebase sign-in changes, then reads the sock
 * store's authenticator state and runs one step for it: fetch a fresh Firebase ID token, exchange
 * it through MinifyClient, open a session, or attach the device sync manager once a session
 * manager exists. The steps share scope, tokenRequestPending, unauthorizedRetried and
 * lastAuthentication, and each step relies on the store having reached the matching state first.
 */
package app.ayla

import android.content.Context
import app.state2.CoreState
import app.state2.StateSubscriber
import app.logging3.LogRouter
import app.models.AuthenticatorState
import app.models.AylaAuthenticationState
import app.models.PropertyType
import app.network.DispatcherProvider
import app.network.exhaustive
import app.network.relaunchWithBackoff
import app.state.AccountState
import app.state.AuthState
import app.state.Environment2 as Environment
import app.telemetry.embrace.SockListener
import com.mitenia.aylasdk.AylaDevice
import com.mitenia.aylasdk.AylaLog
import com.mitenia.aylasdk.MiteNia
import com.mitenia.aylasdk.AylaSessionManager
import com.mitenia.aylasdk.AylaSystemSettings
import com.mitenia.aylasdk.AylaSystemSettings.ServiceType
import com.mitenia.aylasdk.auth.AylaAuthorization
import com.mitenia.aylasdk.error.AylaError
import com.mitenia.aylasdk.util.ServiceUrls
import com.mitenia.aylasdk.util.ServiceUrls.setServiceURLOverride
import com.galbelia.owletcore.redux.StoreMapper
import com.galbelia.smartsock.ayla.state.AylaAuthenticationAction.MinifyFirebaseToken
import com.galbelia.smartsock.ayla.state.AylaAuthenticationAction.MinifyFirebaseTokenFailure
import com.galbelia.smartsock.ayla.state.AylaAuthenticationAction.MinifyFirebaseTokenSuccess
import sock.state.SockState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * This class is responsible for starting an Ayla
 * session when a user's login status changes
 */
class AylaSessionController<StateImplementation : Any>(
    private val context: Context,
    private val dispatchers: DispatcherProvider,
    val coreMapper: StoreMapper<CoreState, StateImplementation>,
    val sockMapper: StoreMapper<SockState, StateImplementation>,
    private val aylaConfigurationProvider: () -> AylaSettingsConfig,
    private val realTimeVitalsMomentLogger: SockListener
) : StateSubscriber<CoreState>, AylaSessionManager.SessionManagerListener {

    /**
     * Replaced on each successful token exchange or refresh; the sessionManager getter reads
     * through it, so before the first sign-in no session manager is available.
     */
    private var sessionHolder: SessionLogout<StateImplementation>? = null

    /**
     * Created at most once, in startAylaSession; set back to null and its polling stopped when
     * remote config switches Ayla off for the current environment.
     */
    private var deviceSubscriber: AylaDeviceSyncManager<StateImplementation>? = null
    /**
     * Guards startAylaSession so the listener is added and the device sync manager is created only
     * once per controller, since nothing here clears the flag.
     */
    private var listenerRegistered: Boolean = false
    /**
     * Last Firebase state seen; handleFirebaseState acts only when an incoming state differs from
     * it.
     */
    private var firebaseAuthentication: AuthState = AuthState.SignedOut()
    /**
     * Set by fetchMinifiedToken and held true through the exchange in minifyToken, so overlapping
     * token requests are dropped until a success or failure callback clears it.
     */
    private var tokenRequestPending = false
    /**
     * Allows a single token re-request after a 401; once set, later 401s are only logged.
     */
    private var unauthorizedRetried = false
    /**
     * Holds the retry and delay jobs for minifyToken; cancelling it abandons pending retries,
     * which is why it is rebuilt on each new Firebase sign-in.
     */
    private var scope = CoroutineScope(dispatchers.ioDispatcher)

    /**
     * Lets handleAuthentication skip repeated store updates that carry an equal authenticator
     * state.
     */
    private var lastAuthentication: AuthenticatorState = AuthenticatorState.SignedOut()

    /**
     * Property initializers have already run, so initializeAyla can use the config provider and
     * coreMapper; the SDK is set up before any state arrives.
     */
    init {
        initializeAyla(context)
        // The subscription is launched on the main dispatcher, so newState is first called only
        // after the constructor has returned.
        GlobalScope.launch(Dispatchers.Main) { coreMapper.subscribe(this@AylaSessionController) }
    }


    /**
     * Tracks Firebase transitions. A new Success cancels outstanding retries and asks the sock
     * store for a mini-token, unless one was already received. SignedOut cancels the retries, and
     * every other state is ignored.
     */
    private fun handleFirebaseState(
        firebaseAuthentication: AuthState
    ) {
        val aylaAuthState: AylaAuthenticationState = sockMapper.state.aylaState.authentication

        // Take care of core side stuff (i.e. Minifying Firebase token)
        if (this.firebaseAuthentication != firebaseAuthentication) {
            // Stored before the branch, so a Success that returns early because a mini-token
            // already exists still counts as seen and is not acted on again.
            this.firebaseAuthentication = firebaseAuthentication
            when (firebaseAuthentication) {
                is AuthState.Success -> {
                    if (aylaAuthState.authenticatorState is AuthenticatorState.MiniTokenReceived) {
                        // Don't request mini-token more than once
                        return
                    }
                    // Cancelling first stops retries that belong to the previous user's token
                    // before new work is started.
                    scope.cancel()
                    scope = CoroutineScope(dispatchers.ioDispatcher)
                    // Once signed in to Firebase, request a minified token
                    sockMapper.dispatch(MinifyFirebaseToken(firebaseAuthentication.user))
                }
                is AuthState.SignedOut -> {
                    scope.cancel()
                }
                is AuthState.Uninitialized,
                is AuthState.Idle,
                is AuthState.Failure,
                is AuthState.Busy,
                is AuthState.PasswordResetRequested,
                is AuthState.UserReloaded,
                is AuthState.VerificationEmailSent,
                is AuthState.ProfileUpdated,
                is AuthState.EmailSignUp,
                is AuthState.Authenticated,
                is AuthState.Loading,
                is AuthState.Cancelled,
                is AuthState.EmailSignIn,
                is AuthState.EmailVerificationRequested,
                is AuthState.Registered,
                is AuthState.UserDeleted -> {
                    // Do nothing, the states above are ignored
                }
            }.exhaustive
        }
    }

    /**
     * Get the firebase minified token if necessary
     */
    private fun fetchMinifiedToken(authenticated: AuthState.Success) {
        // Example: a second SignedIn update while the first getIdToken call is in flight returns
        // here without a second network call.
        if (tokenRequestPending) return
        tokenRequestPending = true

        GlobalScope.launch {
            // Passing true forces Firebase to refresh the ID token instead of returning a cached
            // one, which matters after a 401 re-request.
            authenticated.user.getIdToken(true)
                .addOnSuccessListener {
                    val token = it.token
                    // A null or empty token is reported as a failure, and the pending flag is
                    // cleared so a later attempt can start.
                    if (token.isNullOrEmpty()) {
                        sockMapper.dispatch(MinifyFirebaseTokenFailure(Exception("Token returned null")))
                        tokenRequestPending = false
                    } else {
                        // The pending flag stays set here; it is cleared only when minifyToken's
                        // exchange finishes.
                        sockMapper.dispatch(
                            MinifyFirebaseTokenSuccess(
                                miniToken = token
                            )
                        )
                    }
                }
                .addOnFailureListener { error ->
                    sockMapper.dispatch(MinifyFirebaseTokenFailure(error))
                    tokenRequestPending = false
                }
        }
    }

    /**
     * Minify a token, retrying as required
     */
    private fun minifyToken(
        token: String,
        authState: AuthState.Success,
        attempt: Int
    ) {
        // Exchanges the token for a session. On failure the HTTP code selects the retry policy:
        // 401 re-requests a fresh token once, 408, 422 and 5xx retry with the attempt count from
        // relaunchWithBackoff, 429 waits a minute and restarts at attempt 0, and other codes end
        // the flow without a retry.
        MinifyClient.minifyToken(
            firebaseToken = token,
            environment = coreMapper.state.configuration.environment,
            onSuccess = {
                // Once we have a response
                val sessionProvider = FirebaseSessionProvider(
                    context, coreMapper
                )
                sessionHolder = SessionLogout(coreMapper, sessionProvider)

                // Tell Ayla we've got an incoming session
                sessionHolder?.signIn(it)
                tokenRequestPending = false
            },
            onFailure = { _, code ->
                tokenRequestPending = false
                when (code) {
                    // Unauthorized - refresh the firebase token
                    401 -> {
                        // Unlike the other retries, this does not call minifyToken again; it
                        // dispatches for a new token, so the flow restarts at fetchMinifiedToken.
                        scope.relaunchWithBackoff(attempt) {
                            if (!unauthorizedRetried) {
                                // auth token may have expired, so refresh it
                                sockMapper.dispatch(MinifyFirebaseToken(authState.user))
                                unauthorizedRetried = true
                            } else {
                                LogRouter.logWarning(
                                    message = "Ayla Minified Token Failed with 401, stop trying",
                                    metadata = hashMapOf()
                                )
                            }
                        }
                    }
                    // Timeout - try again
                    408 -> {
                        // The lambda's argument becomes the next attempt number, so successive
                        // retries climb instead of restarting at the attempt this call received.
                        scope.relaunchWithBackoff(attempt) {
                            LogRouter.logWarning(
                                message = "Ayla Minified Token Failed with 408",
                                metadata = hashMapOf("retry" to attempt)
                            )
                            minifyToken(token, authState, it)
                        }
                    }
                    // Rate limit reached - try again after 1 min
                    429 -> runAfterDelay { minifyToken(token, authState, 0) }
                    // Unprocessable Entity - try again
                    422 -> {
                        scope.relaunchWithBackoff(attempt) {
                            minifyToken(token, authState, it)
                        }
                    }
                    in 400..499 -> {
                    }
                    in 500..599 -> {
                        // Server errors reuse the same token; only a 401 leads to a fresh token.
                        scope.relaunchWithBackoff(attempt) {
                            minifyToken(token, authState, it)
                        }
                    }
                }
            }
        )
    }

    /**
     * The callback runs on scope, so a Firebase sign-out or a new sign-in before the delay ends
     * cancels it.
     */
    private fun runAfterDelay(callback: () -> Unit) {
        scope.launch {
            // 1000 * 60 = 60 000 ms, one minute.
            delay(1000 * 60)
            callback()
        }
    }

    /**
     * Firebase handling runs before the remote-config checks, so token requests still start even
     * while Ayla is disabled.
     */
    override fun newState(state: CoreState) {
        handleFirebaseState(state.authentication)

        // Drop the device subscription when Ayla is switched off for the current environment
        if (!state.remoteConfigState.aylaEnabledField && state.configuration.aylaEnvironment == Environment.FIELD) {
            // Returning here skips handleAuthentication, so no session step runs while the flag
            // for the active Ayla environment is off.
            deviceSubscriber?.stopPolling()
            deviceSubscriber = null
            return
        }
        if (!state.remoteConfigState.aylaEnabledDev && state.configuration.aylaEnvironment == Environment.DEV) {
            deviceSubscriber?.stopPolling()
            deviceSubscriber = null
            return
        }
        (state.authentication as? AuthState.Success)?.let {
            // Session steps run only for a successful Firebase user; the Ayla state is read from
            // the sock store, not from the incoming CoreState.
            handleAuthentication(it, sockMapper.state.aylaState.authentication)
        }
    }

    /**
     * Closures without an error are not logged; a null session name is logged as the text null.
     */
    override fun sessionClosed(sessionName: String?, error: AylaError?) {
        error?.let {
            LogRouter.logError(
                "Ayla Session Closed", hashMapOf(
                    "sessionName" to sessionName.toString(),
                    "message" to it.localizedMessage
                )
            )
        }
    }

    /**
     * Refreshed authorizations need no action in this class.
     */
    override fun authorizationRefreshed(sessionName: String?, authorization: AylaAuthorization?) {
    }

    /**
     * Runs when the store reports Unauthenticated, and does nothing unless a session holder has
     * already produced a session manager.
     */
    private fun startAylaSession(aylaAuthentication: AylaAuthenticationState) {
        val manager = sessionManager ?: return

        // Compared by equality with a fresh Unauthenticated instance instead of a type check.
        if (aylaAuthentication.authenticatorState == AuthenticatorState.Unauthenticated()) {
            if (!listenerRegistered) {
                listenerRegistered = true

                // Register a listener to handle session events (close/refresh)
                manager.addListener(this)

                // The sync manager receives the device manager of the session that exists now;
                // later sessions do not replace it, because the flag blocks this block.
                val deviceManager = manager.deviceManager

                // Track the devices of this session
                deviceSubscriber = AylaDeviceSyncManager(sockMapper, coreMapper, deviceManager, realTimeVitalsMomentLogger)
            }
        }
    }

    /**
     * Used for the Refreshing state: signs in from a cached session provider without a token,
     * replacing the holder.
     */
    private fun startDeviceSubscription() {
        val provider = CachedSessionProvider(
            context, coreMapper
        )
        sessionHolder = SessionLogout(coreMapper, provider)
        sessionHolder?.signIn()
    }

    /**
     * Serves as the SDK's deviceDetailProvider. It finds the Firebase database device whose dsn
     * matches and, when its info is an ApiVersionState, picks the v2 list, the v3 list or null
     * through chooseThreeWay.
     */
    private fun lookupDeviceInfo(device: AylaDevice): Array<out String>? {
        val knownDevices = coreMapper.state
            .firebaseDatabase
            .devices
            .filterValues { it.dsn == device.dsn }
        // Only the first match is used; no match, or info of another type, gives null.
        return (knownDevices.entries.firstOrNull()?.value
            ?.info as? AccountState.ApiVersionState)
            ?.chooseThreeWay(
                PropertyType.v2ManagedProperties.toTypedArray(),
                PropertyType.v3ManagedProperties.toTypedArray(),
                null
            )
    }

    /**
     *  AUTHORIZATION
     *  ---------------------------------------------------------
     */

    private fun handleAuthentication(
        authenticated: AuthState.Success,
        aylaAuthentication: AylaAuthenticationState
    ) {
        val authState = aylaAuthentication.authenticatorState
        // Example: two store updates that both carry SignedIn call fetchMinifiedToken only once.
        if (authState == lastAuthentication) {
            return
        }

        // Recorded before dispatching, so a step that fails is not retried by a repeat of the same
        // state; retries come from minifyToken's own policy.
        lastAuthentication = aylaAuthentication.authenticatorState
        when (authState) {
            is AuthenticatorState.Unauthenticated -> {
                startAylaSession(aylaAuthentication)
            }
            is AuthenticatorState.SignedIn -> {
                // Fetches the ID token, whose success is dispatched as MinifyFirebaseTokenSuccess.
                fetchMinifiedToken(authenticated)
            }
            is AuthenticatorState.MiniTokenReceived -> {
                // Every new MiniTokenReceived state starts the exchange at attempt 0.
                minifyToken(authState.miniToken, authenticated, 0)
            }
            is AuthenticatorState.Refreshing -> {
                startDeviceSubscription()
            }
            is AuthenticatorState.SigningIn, is AuthenticatorState.Expired, is AuthenticatorState.SignedOut -> {
                // Do nothing
            }
        }

    }

    /**
     *  INITIALIZATION
     *  ---------------------------------------------------------
     */

    fun initializeAyla(context: Context) {

        // Get the default System Settings object
        val settings = AylaSystemSettings().apply {

            this@apply.context = context
            // The config is applied before the detail provider and allowDSS are set, so those two
            // values always take effect.
            aylaConfigurationProvider().applyTo(this)
            this.deviceDetailProvider =
                (fun(device: AylaDevice): Array<out String>? {
                    return lookupDeviceInfo(device)
                })
            this.allowDSS = false

        }

        // Initialization must come before applyServiceUrls, which reads the service type and
        // location the config left on the settings.
        MiteNia.initialize(settings)
        // Console logging is set to Debug for every build that runs this code.
        AylaLog.setConsoleLogLevel(AylaLog.LogLevel.Debug)

        // Handle directly setting up service endpoints
        applyServiceUrls(settings.serviceType, settings.serviceLocation)
    }

    /**
     * Access the current session manager
     */
    private val sessionManager: AylaSessionManager?
        get() = sessionHolder?.getSession()


    /**
     * Endpoint selection has no instance state, so it lives in the companion.
     */
    companion object {

        /**
         * Customize the endpoints used to connect to the server:
         * apply the URLs associated with the specified service type and location.
         */
        fun applyServiceUrls(
            serviceType: ServiceType,
            ServiceLocation: AylaSystemSettings.ServiceLocation
        ) {

            // Select the correct set of endpoints from the location (zone) and environment (type)
            when (ServiceLocation) {
                // For USA, Field gets the field endpoints and every other service type gets the
                // dev endpoints, seven services each.
                AylaSystemSettings.ServiceLocation.USA -> when (serviceType) {
                    ServiceType.Field -> {
                        setServiceURLOverride(
                            ServiceUrls.CloudService.User,
                            "https://user-field-APP_ID.mitenia.com/"
                        )
                        setServiceURLOverride(
                            ServiceUrls.CloudService.Log,
                            "https://log-field-APP_ID.mitenia.com/"
                        )
                        setServiceURLOverride(
                            ServiceUrls.CloudService.Metrics,
                            "https://metric-field-APP_ID.mitenia.com/"
                        )
                        setServiceURLOverride(
                            ServiceUrls.CloudService.Device,
                            "https://ads-field-APP_ID.mitenia.com/"
                        )
                        setServiceURLOverride(
                            ServiceUrls.CloudService.Datastream,
                            "https://mstream-field-APP_ID.mitenia.com/"
                        )
                        setServiceURLOverride(
                            ServiceUrls.CloudService.mdssSubscription,
                            "https://mdss-field-APP_ID.mitenia.com/"
                        )
                        setServiceURLOverride(
                            ServiceUrls.CloudService.Rules,
                            "https://rulesservice-field-APP_ID.mitenia.com/"
                        )
                    }
                    else -> {
                        setServiceURLOverride(
                            ServiceUrls.CloudService.User,
                            "https://user-dev-APP_ID.mitenia.com/"
                        )
                        setServiceURLOverride(
                            ServiceUrls.CloudService.Log,
                            "https://log-dev-APP_ID.mitenia.com/"
                        )
                        setServiceURLOverride(
                            ServiceUrls.CloudService.Metrics,
                            "https://metric-dev-APP_ID.mitenia.com/"
                        )
                        setServiceURLOverride(
                            ServiceUrls.CloudService.Device,
                            "https://ads-dev-APP_ID.mitenia.com/"
                        )
                        setServiceURLOverride(
                            ServiceUrls.CloudService.Datastream,
                            "https://mstream-dev-APP_ID.mitenia.com/"
                        )
                        setServiceURLOverride(
                            ServiceUrls.CloudService.mdssSubscription,
                            "https://mdss-dev-APP_ID.mitenia.com/"
                        )
                        setServiceURLOverride(
                            ServiceUrls.CloudService.Rules,
                            "https://rulesservice-dev-APP_ID.mitenia.com/"
                        )
                    }
                }

                // Europe overrides only for Field; other types in Europe and every other location
                // set no overrides here.
                AylaSystemSettings.ServiceLocation.Europe -> if (serviceType == ServiceType.Field) {
                    setServiceURLOverride(
                        ServiceUrls.CloudService.User,
                        "https://user-field-eu-APP_ID.mitenia.com/"
                    )
                    setServiceURLOverride(
                        ServiceUrls.CloudService.Log,
                        "https://log-field-eu-APP_ID.mitenia.com/"
                    )
                    setServiceURLOverride(
                        ServiceUrls.CloudService.Metrics,
                        "https://metric-field-eu-APP_ID.mitenia.com/"
                    )
                    setServiceURLOverride(
                        ServiceUrls.CloudService.Device,
                        "https://ads-field-eu-APP_ID.mitenia.com/"
                    )
                    setServiceURLOverride(
                        ServiceUrls.CloudService.Datastream,
                        "https://mstream-field-eu-APP_ID.mitenia.com/"
                    )
                    setServiceURLOverride(
                        ServiceUrls.CloudService.mdssSubscription,
                        "https://mdss-field-eu-APP_ID.mitenia.com/"
                    )
                    setServiceURLOverride(
                        ServiceUrls.CloudService.Rules,
                        "https://rulesservice-field-eu-APP_ID.mitenia.com/"
                    )
                }

                else -> {
                }
            }
        }
    }
}
