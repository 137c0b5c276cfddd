/*
 * Bridges a sign-in Task into a suspended coroutine by resuming its Continuation with an ApiResult
 * built from the task outcome.
 */
package com.galbelia.owletcore.firebase.managers

import app.remote.ApiResult
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseUser
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Task listener for a sign-in task; resumes with the current user of the app's FirebaseAuth,
 * or with an error.
 */
internal class SignInCompleteListener<TResult>(
        private val continuation: Continuation<ApiResult<FirebaseUser>>,
        private val firebaseApp: FirebaseApp
) : OnCompleteListener<TResult> {

    override fun onComplete(task: Task<TResult>) {
        // A failed task resumes with its exception wrapped in GeneralError.
        if (!task.isSuccessful) {
            val result = ApiResult.GeneralError(task.exception)
            continuation.resume(result)
        } else if (task.result != null) {
            // The user comes from the app's FirebaseAuth rather than from task.result, so TResult
            // can be any sign-in result type.
            val auth = getFirebaseAuth(firebaseApp)
            val currentUser = auth?.currentUser
            // A successful task still needs a signed-in user; without one the coroutine resumes
            // with GeneralError.
            if (currentUser == null) {
                val result = ApiResult.GeneralError(task.exception)
                continuation.resume(result)
            } else {
                val result = ApiResult.Success(currentUser)
                continuation.resume(result)
            }
        }

    }
}
