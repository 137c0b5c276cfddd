/*
 * Turns Firebase auth checks, user reloads and auth-state transitions into structured log events
 * under the fixed flow name "firebase_auth_flow". Each public method builds a metadata map and
 * hands it to one of three private helpers. Those helpers prefix the message, merge in flow and
 * event keys, and forward to LogRouter at error, info or warning level. Users and FirebaseAuth
 * objects are reduced to "null" or "valid" before logging. The only shared state is
 * currentAuthState, which logAuthChange compares and replaces so that only moves to a different
 * state class are logged, with token work done on an IO coroutine.
 */
package app.network

import android.util.Base64
import app.logging3.LogRouter
import app.network.redacted as maskMiddle
import app.state.AuthReducer
import app.state.AuthState
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

@Suppress("unused")
object AuthStateLogger {
    /**
     * Scope on the IO dispatcher that logAuthChange launches into; nothing in this object cancels
     * it, so launched logging outlives the caller.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Last state recorded by logAuthChange; it starts as SignedOut, so a first call with a
     * SignedOut state counts as unchanged and logs nothing.
     */
    private var currentAuthState: AuthState = AuthState.SignedOut()

    /**
     * Error-level helper: the message becomes "firebase_auth_flow: <eventName>", e.g.
     * "firebase_auth_flow: reload_user_failed", and the context carries user_flow and event; since
     * `context + metadata` lets the right side win, a metadata key named event or user_flow would
     * replace those values.
     */
    private fun logFlowEvent(
        eventName: String,
        metadata: HashMap<String, Any?>
    ) {
        val flowName = "firebase_auth_flow"
        val errorLog = "$flowName: $eventName"
        val context = hashMapOf(
            "user_flow" to flowName,
            "event" to eventName
        )
        val eventContext = context + metadata
        LogRouter.logError(errorLog, eventContext)
    }

    /**
     * Gives each AuthState subtype the label written in logs; Failure includes its exception text,
     * and any subtype not listed falls back to toString.
     */
    private fun logName(authentication: AuthState): String {
        return when (authentication) {
            is AuthState.Registered -> "FirebaseAuthenticated"
            is AuthState.SignedOut -> "Unauthenticated"
            is AuthState.Cancelled -> "UnauthenticatedFirebase"
            is AuthState.EmailSignUp -> "SigningIn"
            is AuthState.Loading -> "SigningOut"
            is AuthState.Success -> "Authenticated"
            is AuthState.Uninitialized -> "CheckingAuthState"
            is AuthState.Busy -> "CheckingAuthStateFirebase"
            is AuthState.Failure -> "Failure: ${authentication.exception}"
            is AuthState.Idle -> "WaitingToSignOut"
            else -> authentication.toString()
        }
    }

    /**
     * Same shape as logFlowEvent but routed to LogRouter.logInfo.
     */
    private fun logFlowInfoEvent(
        eventName: String,
        metadata: HashMap<String, Any?>
    ) {
        val flowName = "firebase_auth_flow"
        val errorLog = "$flowName: $eventName"
        val context = hashMapOf(
            "user_flow" to flowName,
            "event" to eventName
        )
        val eventContext = context + metadata
        LogRouter.logInfo(errorLog, eventContext)
    }

    /**
     * Same shape again, routed to LogRouter.logWarning; only the two signing-out checks use it.
     */
    private fun logFlowWarnEvent(
        eventName: String,
        metadata: HashMap<String, Any?>
    ) {
        val flowName = "firebase_auth_flow"
        val errorLog = "$flowName: $eventName"
        val context = hashMapOf(
            "user_flow" to flowName,
            "event" to eventName
        )
        val eventContext = context + metadata
        LogRouter.logWarning(errorLog, eventContext)
    }

    /**
     * Records only whether the user and FirebaseAuth were present, never their contents.
     */
    fun logAuthStateChecked(currentUser: FirebaseUser?, firebaseAuth: FirebaseAuth?) {
        logFlowInfoEvent(
            "auth_state_checked", hashMapOf(
                "user_state" to validState(currentUser),
                "firebase_auth_state" to validState(firebaseAuth)
            )
        )
    }

    /**
     * The whole Result object goes into has_data_result rather than a success flag.
     */
    fun logAuthStateCheckedSigningOut(
        isEmailVerified: Boolean,
        authentication: AuthState,
        accountDataResult: Result<Any?>
    ) {
        logFlowWarnEvent(
            "auth_state_checked_signing_out",
            hashMapOf(
                "is_email_verified" to isEmailVerified,
                "auth_state" to logName(authentication),
                "has_data_result" to accountDataResult,
            )
        )
    }

    /**
     * Same payload as logAuthStateChecked under a separate event name, so the two check paths stay
     * distinguishable in logs.
     */
    fun logFirebaseAuthStateChecked(currentUser: FirebaseUser?, firebaseAuth: FirebaseAuth?) {
        logFlowInfoEvent(
            "firebase_auth_state_checked", hashMapOf(
                "user_state" to validState(currentUser),
                "firebase_auth_state" to validState(firebaseAuth)
            )
        )
    }

    /**
     * Like logAuthStateCheckedSigningOut but with no auth state label.
     */
    fun logFirebaseAuthStateCheckedSigningOut(
        isEmailVerified: Boolean,
        accountDataResult: Result<Any?>
    ) {
        logFlowWarnEvent(
            "firebase_auth_state_checked_signing_out",
            hashMapOf(
                "is_email_verified" to isEmailVerified,
                "has_data_result" to accountDataResult,
            )
        )
    }

    /**
     * Log if the current authState differs from the previous authState.
     */
    fun logAuthChange(auth: AuthState, user: FirebaseUser) {
        // True when currentAuthState is not an instance of auth's class, so two states of the same
        // subtype count as unchanged even if their fields differ; e.g. Failure followed by Failure
        // with another exception logs nothing.
        val changed = auth::class.isInstance(currentAuthState).not()
        if (changed) {
            // The state is replaced before the coroutine starts, so a later call compares against
            // this one even while its logging is still running.
            currentAuthState = auth

            // Log assumes everything is ready for a signed-in user.
            // If not, it fails.
            scope.launch {
                // Any failure inside, whether in token retrieval, Base64 decoding or JSON parsing,
                // is caught and reported as the uid_from_jwt error event instead of log_uid.
                try {
                    val providers = user.providerData.toList()
                    val providerCount = providers.size
                    // Each provider becomes one string with its uid passed through maskMiddle
                    // while providerId is logged as is.
                    val providerList = providers.map {
                        val providerId = it.providerId
                        val uid = it.uid
                        "{ providerId: $providerId, uid: ${uid.maskMiddle()} }"
                    }
                    val jwt = AuthReducer.getAuthToken(user)
                    val uidPrefix = "user_id"
                    // Decode the token parts one by one until the payload holding the user id is found
                    val uidJson = jwt.split(".").firstNotNullOfOrNull {
                        Base64.decode(it, Base64.URL_SAFE).toString(Charsets.UTF_8)
                            .takeIf { json -> json.contains(uidPrefix) }
                    }
                    // No matching segment yields an empty uid rather than an error; a segment that
                    // contains the text but lacks a user_id key makes getString throw and lands in
                    // the catch.
                    val uid = if (uidJson.isNullOrBlank()) {
                        ""
                    } else {
                        val jsonObject = JSONObject(uidJson)
                        val uidKey = jsonObject.getString("user_id")
                        uidKey
                    }

                    logFlowInfoEvent(
                        "log_uid",
                        hashMapOf(
                            "uid_from_jwt" to uid,
                            "auth_state" to logName(auth),
                            "providers" to providerList,
                            "provider_count" to providerCount,
                        )
                    )
                } catch (e: Throwable) {
                    // The error payload keeps the auth state label alongside the caught throwable.
                    logFlowEvent("uid_from_jwt", hashMapOf("auth_state" to logName(auth), "error" to e))
                }
            }
        }
    }

    /**
     * Same two presence flags as the auth checks, logged at info level under reload_user.
     */
    fun logReloadUser(firebaseAuth: FirebaseAuth?, currentUser: FirebaseUser?) {
        logFlowInfoEvent(
            "reload_user", hashMapOf(
                "user_state" to validState(currentUser),
                "firebase_auth_state" to validState(firebaseAuth)
            )
        )
    }

    /**
     * Reduces any value to "null" or "valid" so the objects themselves are never put into log
     * metadata.
     */
    private fun validState(value: Any?): String {
        return if (value == null) "null" else "valid"
    }

    fun logReloadUserAuthStateChanged(currentUser: FirebaseUser?) {
        logFlowInfoEvent(
            "reload_user_auth_state_changed", hashMapOf(
                "user_state" to validState(currentUser)
            )
        )
    }

    /**
     * Cancellation is logged at error level, unlike the did-not-run case, which is info.
     */
    fun logReloadUserCanceled(currentUser: FirebaseUser?) {
        logFlowEvent(
            "reload_user_canceled", hashMapOf(
                "user_state" to validState(currentUser)
            )
        )
    }

    fun logReloadUserDidNotRun(currentUser: FirebaseUser?) {
        logFlowInfoEvent(
            "reload_user_did_not_run", hashMapOf(
                "user_state" to validState(currentUser)
            )
        )
    }

    /**
     * Error level, with the exception itself in metadata beside the user presence flag.
     */
    fun logReloadUserFailed(currentUser: FirebaseUser?, error: Exception) {
        logFlowEvent(
            "reload_user_failed",
            hashMapOf(
                "error" to error,
                "user_state" to validState(currentUser)
            )
        )
    }

    /**
     * Logs the uid exactly as given, without the maskMiddle step used for provider uids in
     * logAuthChange.
     */
    fun logReloadUserSucceeded(uid: String) {
        logFlowInfoEvent(
            "reload_user_succeeded", hashMapOf(
               "uid" to uid,
            )
        )
    }

}
