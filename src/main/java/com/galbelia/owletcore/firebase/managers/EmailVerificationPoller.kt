/*
 * Reloads a Firebase user every two seconds until its email is verified, attaching an
 * AuthStateCheckCallback to each reload's success.
 */
package com.galbelia.owletcore.firebase.managers

import app.state.AuthState
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.jvm.internal.Ref

internal class EmailVerificationPoller(
        private val manager: FirebaseAuthenticationManager<*>,
        private val firebaseUser: FirebaseUser,
        private val firebaseAuth: FirebaseAuth,
        private val listener: Ref.ObjectRef<FirebaseAuth.AuthStateListener>
) {

    suspend fun poll(scope: CoroutineScope) {
        // The loop stops once that callback cancels the scope or the manager's previous
        // authentication is no longer ProfileUpdated.
        while (scope.isActive && manager.previousAuthentication is AuthState.ProfileUpdated) {
            // Reloads are not awaited, so a new one starts after each delay whether or not the
            // last has finished.
            val future = firebaseUser.reload()

            val checkCallback = AuthStateCheckCallback(manager, scope, firebaseUser, firebaseAuth, listener)
            future.addOnSuccessListener(checkCallback::invoke)

            delay(2000)
        }
    }
}
