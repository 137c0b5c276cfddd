/*
 * Signs in through the Ayla SDK login manager with a Firebase-derived token and reacts to the
 * outcome. On success it caches the authorization, resets the shared retry counter and dispatches
 * an authenticated action. On failure it reads the HTTP status from the Volley cause, then retries
 * sign-in after a delay, requests a minified token, or hands over to cached auth.
 */
package app.ayla

import android.content.Context
import com.android.volley.VolleyError
import com.mitenia.aylasdk.MiteNia
import com.mitenia.aylasdk.AylaSessionManager
import com.mitenia.aylasdk.auth.AylaAuthorization
import com.mitenia.aylasdk.auth.CachedAuthProvider
import com.mitenia.aylasdk.error.AylaError
import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import com.galbelia.owletcore.firebase.managers.getFirebaseAuth
import com.galbelia.owletcore.redux.StoreMapper
import com.galbelia.smartsock.ayla.state.AylaAuthenticationAction
import app.logging3.LogRouter
import app.ayla.AylaTokenAuthProvider as DeleteErrorState
import app.state2.CoreState
import kotlin.math.min
import kotlin.math.pow
import kotlin.random.Random
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FirebaseSessionProvider<StateImplementation>(
    private val context:Context,
    private val mapper: StoreMapper<CoreState, StateImplementation>
): SessionManagerProvider {
    /**
     * Kept in the companion, so every instance shares one attempt counter whatever its type
     * argument; only a successful sign-in resets it to zero.
     */
    companion object {
        private var retryAttempt = 0
    }

    /**
     * A null token throws after the log call. The token itself is never logged, only whether it
     * was null, and results arrive later through the two callbacks below.
     */
    override fun signIn(authToken: String?) {
        LogRouter.logDebug("Ayla Firebase Auth Load Session", hashMapOf("authToken" to (if (authToken == null) "null" else "<redacted>")))

        if(authToken == null) {
            throw Exception("Can't have a firebase authenticated session without a token")
        }

        val credentials = DeleteErrorState(authToken)

        // getSession looks the session up under this same provider name, so the two strings must
        // match.
        MiteNia.sharedInstance().loginManager.signIn(credentials, "FirebaseProvider", {onSignInSuccess(it)}, {onSignInError(authToken, it)})
    }

    /**
     * Caches the authorization before dispatching and clears retryAttempt, so the next run of
     * failures starts again at about one second of backoff.
     */
    private fun onSignInSuccess(it: AylaAuthorization) {
        CachedAuthProvider.cacheAuthorization(context,it)

        retryAttempt = 0
        mapper.dispatch(AylaAuthenticationAction.AuthenticatedSession("FirebaseProvider"))
    }

    /**
     * Does nothing unless the error carries an HTTP status and a Firebase app, auth and signed-in
     * user are all present; codes outside 400..599 are logged and otherwise ignored.
     */
    private fun onSignInError(authToken: String, e: AylaError) {
        getHttpStatusCode(e)?.let { statusCode ->
            getFirebaseApp(mapper.getState())?.let { app ->
                getFirebaseAuth(app)?.let { auth ->
                    auth.currentUser?.let { user ->
                        LogRouter.logWarning("Ayla Firebase Auth Load Session - Couldn't login with Firebase", hashMapOf("ayla_error" to e, "status_code" to statusCode))

                        // Branches are tried in order, so 401, 422 and 429 are matched before the
                        // general 400..499 case takes the remaining client errors.
                        when(statusCode) {
                            401 -> {
                                scheduleBackoffRetry {
                                    // A 401 does not retry the same token; it asks for a new
                                    // minified token for the current user.
                                    mapper.dispatch(AylaAuthenticationAction.MinifyFirebaseToken(user))
                                }
                            }
                            422 -> {
                                scheduleBackoffRetry {
                                    mapper.dispatch(AylaAuthenticationAction.ReAuthenticating)
                                    signIn(authToken)
                                }
                            }
                            429 -> {
                                // Rate limiting waits a fixed minute and does not advance
                                // retryAttempt.
                                scheduleLongRetry {
                                    mapper.dispatch(AylaAuthenticationAction.ReAuthenticating)
                                    signIn(authToken)
                                }
                            }
                            in 400..499 -> {
                                // Other client errors are not retried here; sign-in is handed to
                                // the cached-auth path.
                                mapper.dispatch(AylaAuthenticationAction.ReAuthenticateWithCachedAuth)
                            }
                            in 500..599 -> {
                                scheduleBackoffRetry {
                                    mapper.dispatch(AylaAuthenticationAction.ReAuthenticating)
                                    signIn(authToken)
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    // Exponential backoff with up to one second of jitter, capped at 90 seconds
    private fun scheduleBackoffRetry(callback: () -> Unit){
        val maxDelay = 90000.0
        val errorDelay = 1000.0
        // The exponent is the count before it is incremented, so the first retry uses 2^0.
        val backoffValue = 2.0.pow(retryAttempt.toDouble())


        // For example, attempt 3 gives 8000 ms plus up to 1000 ms of jitter; from attempt 7 on,
        // 128000 ms exceeds the cap and the delay is 90000 ms.
        val delay = min(backoffValue * errorDelay + Random.nextDouble(0.0, 1000.0), maxDelay)

        // The count rises when the retry is scheduled, not when it runs, so overlapping failures
        // lengthen each other's backoff.
        retryAttempt++

        GlobalScope.launch {
            delay(delay.toLong())

            callback()
        }
    }

    private fun scheduleLongRetry(callback: () -> Unit){
        // Launched in GlobalScope, so a pending retry is not tied to any owner's lifecycle.
        GlobalScope.launch {
            delay(60000)

            callback()
        }
    }

    /**
     * Only a Volley cause with a network response yields a code; any other cause returns null, and
     * onSignInError then skips all handling.
     */
    private fun getHttpStatusCode(error: AylaError): Int? {
        return when (val cause = error.cause) {
            is VolleyError -> cause.networkResponse?.statusCode
            else -> null
        }
    }

    override fun getSession(): AylaSessionManager? {
        return MiteNia.sharedInstance().getSessionManager("FirebaseProvider")
    }
}
