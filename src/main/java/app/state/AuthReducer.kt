/*
 * Turns authentication actions into new AuthState values and fetches Firebase ID tokens, forcing a
 * token refresh at most once an hour. reduceAuth returns the given state untouched for any action
 * that is not an AuthenticationAction. For an authentication action, each branch builds its state
 * from the action alone and never reads the previous state. getAuthToken wraps the callback-based
 * requestAuthToken in a suspend call. Both token paths share the file-level lastTokenRefreshTime.
 * The AuthReducer object only forwards to these top-level functions.
 */
package app.state

import app.logging3.LogRouter
import app.state2.Action
import com.galbelia.owletcore.core.AuthenticationAction
import com.google.firebase.auth.FirebaseUser
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

fun reduceAuth(action: Action, state: AuthState): AuthState {
    if (action !is AuthenticationAction) {
        return state
    }
    return when (action) {
        is AuthenticationAction.DidAuthenticate -> {
            AuthState.Success(
                user = action.user,
            )
        }
        is AuthenticationAction.SignIn -> {
            val email = action.email
            val password = action.password

            if (email == null) {
                AuthState.SignedOut()
            } else if (password != null) {
                if (email.isNotEmpty() && isValidEmail(email) && password.isNotEmpty()) {
                    AuthState.EmailSignUp(email, password)
                } else {
                    AuthState.Failure(InvalidCredentialsException())
                }
            } else {
                AuthState.SignedOut()
            }
        }
        is AuthenticationAction.SignOut -> {
            AuthState.Idle
        }
        is AuthenticationAction.SignOutReady -> {
            AuthState.Loading()
        }
        is AuthenticationAction.DidSignOut -> {
            AuthState.SignedOut()
        }
        is AuthenticationAction.DidFailAuthFirebase -> {
            AuthState.Cancelled()
        }
        is AuthenticationAction.DidAcknowledgeError -> {
            AuthState.Failure(action.exception)
        }
        is AuthenticationAction.CheckAuthState -> {
            AuthState.Uninitialized()
        }
        is AuthenticationAction.CheckAuthStateFirebase -> {
            AuthState.Busy()
        }
        is AuthenticationAction.CreateUser -> {
            // Same checks as SignIn, but valid input leads to EmailSignIn.
            val email = action.email
            val password = action.password

            // Same decision table as SignIn: a null email or a null password gives SignedOut, and
            // an empty password or malformed email gives Failure.
            if (email == null) {
                AuthState.SignedOut()
            } else if (password != null) {
                if (email.isNotEmpty() && isValidEmail(email) && password.isNotEmpty()) {
                    AuthState.EmailSignIn(email, password)
                } else {
                    AuthState.Failure(InvalidCredentialsException())
                }
            } else {
                AuthState.SignedOut()
            }
        }
        is AuthenticationAction.DidFinishSettingUpAccount -> {
            AuthState.VerificationEmailSent(action.user)
        }
        is AuthenticationAction.DidFinishSettingUpUser -> {
            AuthState.UserReloaded(action.user)
        }
        is AuthenticationAction.DidCreateUser -> {
            AuthState.Authenticated(
                user = action.user,
            )
        }
        is AuthenticationAction.DoesNeedVerification -> {
            AuthState.ProfileUpdated(action.user)
        }
        is AuthenticationAction.SendVerificationEmail -> {
            AuthState.UserReloaded(action.user)
        }
        is AuthenticationAction.VerificationEmailFailed -> {
            AuthState.UserDeleted(action.user)
        }
        is AuthenticationAction.SendPasswordReset -> {
            AuthState.PasswordResetRequested(action.email)
        }
        is AuthenticationAction.DidSendPasswordReset -> {
            AuthState.EmailVerificationRequested(action.email)
        }
        is AuthenticationAction.DidAuthenticateFirebase -> {
            AuthState.Registered(action.user)
        }
    }
}

// Time of the last forced token refresh, in epoch milliseconds.
private var lastTokenRefreshTime: Long = 0

/**
 * Resumes exactly once, either with the token string or by throwing the Throwable that
 * requestAuthToken passes to onFailure.
 */
suspend fun FirebaseUser.getAuthToken(): String = suspendCoroutine { continuation ->
    requestAuthToken(
        onSuccess = { continuation.resume(it) },
        onFailure = { continuation.resumeWithException(it) }
    )
}

fun FirebaseUser.requestAuthToken(
    onSuccess: (String) -> Unit,
    onFailure: (Throwable) -> Unit,
) {
    // lastTokenRefreshTime starts at 0, so the first call in a process always forces a refresh.
    val shouldForceRefresh =
        shouldForceRefresh(lastTokenRefreshTime, System.currentTimeMillis())
    if (shouldForceRefresh) {
        // The time is stamped before the request completes, so a forced request that fails still
        // blocks the next forced refresh for an hour.
        lastTokenRefreshTime = System.currentTimeMillis()
    }
    getIdToken(shouldForceRefresh)
        .addOnSuccessListener {
            // A successful result with a null token is turned into a failure, so callers never
            // receive a null string.
            it.token
                ?.let<String, Unit>(onSuccess)
                ?: onFailure(Throwable("Firebase token is null"))
        }
        .addOnFailureListener { ex ->
            val fields = hashMapOf(
                "success" to false,
                "error" to ex,
                "shouldForceRefresh" to shouldForceRefresh
            )
            // The failure is logged together with the force flag before it is handed to the
            // caller.
            LogRouter.logError("FirebaseUser - getAuthToken", fields)
            onFailure(ex)
        }
}

fun isValidEmail(email: String) =
    "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,64}".toRegex().matches(email)

// True when at least an hour has passed since the last forced refresh.
fun shouldForceRefresh(lastTime: Long, currentTime: Long): Boolean {
    // One hour is 3,600,000 ms. With lastTime 1,000 and currentTime 3,601,000, the test is 1,000
    // <= 1,000, which is true.
    return lastTime <= currentTime - (60 * 60 * 1000)
}

/**
 * The form in which the core reducer and its callers call the functions of this file.
 */
object AuthReducer {
    /**
     * The package-qualified name is needed because an unqualified call here would resolve to this
     * member and recurse forever.
     */
    fun reduceAuth(action: Action, state: AuthState): AuthState = app.state.reduceAuth(action, state)

    suspend fun getAuthToken(user: FirebaseUser): String = user.getAuthToken()

    fun requestAuthToken(
        firebaseUser: FirebaseUser,
        onSuccess: (String) -> Unit,
        onFailure: (Throwable) -> Unit,
    ) = firebaseUser.requestAuthToken(onSuccess, onFailure)

    /**
     * Goes through requestAuthToken, so it shares the same one-hour forced-refresh throttle as the
     * other token paths.
     */
    fun getIdToken(user: FirebaseUser, onSuccess: (String) -> Unit, onFailure: (Throwable) -> Unit) =
        user.requestAuthToken(onSuccess, onFailure)
}
