/*
 * Creates a Firebase Authentication user from an email and password and suspends until the
 * returned task completes. performCall hands the coroutine's continuation to a completion
 * listener. The listener resumes it either with a user reference built from the new user's uid and
 * the action's email, or with a general error.
 */
package app.account

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import app.remote.ApiResult
import app.remote.SuspendCall
import com.galbelia.owletcore.firebase.Reference
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class FirebaseSignUpAction(
    val email: String,
    private val password: String,
    private val firebaseAuth: FirebaseAuth?
) : SuspendCall<Reference.User>() {

    /**
     * Holds the action only to read its email when building the user reference.
     */
    class SignUpCompleteListener(
        private val continuation: Continuation<ApiResult<Reference.User>>,
        private val action: FirebaseSignUpAction
    ) : OnCompleteListener<AuthResult> {
        override fun onComplete(result: Task<AuthResult>) {
            if (result.isSuccessful) {
                val user = result.result.user
                if (user == null) {
                    // A successful task that has no user still ends in an error, not a user
                    // reference.
                    continuation.resume(ApiResult.GeneralError(null, "FirebaseUser is null"))
                } else {
                    val id = user.uid
                    continuation.resume(ApiResult.Success(Reference.User(id, action.email)))
                }
            } else {
                // A failed task passes its exception into the error, where the null-user case
                // above passes only a message.
                continuation.resume(ApiResult.GeneralError(result.exception))
            }
        }
    }

    override suspend fun performCall(): ApiResult<Reference.User> {
        // Without an auth instance the call returns an error at once and never suspends.
        val firebaseAuth = firebaseAuth ?: return ApiResult.GeneralError(
            message = "FirebaseAuth is null"
        )
        return suspendCoroutine {
            firebaseAuth.createUserWithEmailAndPassword(
                email,
                password
            ).addOnCompleteListener(
                SignUpCompleteListener(
                    it,
                    this
                )
            )
        }
    }
}
