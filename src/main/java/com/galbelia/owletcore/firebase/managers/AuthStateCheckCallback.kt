/*
 * Runs after a user reload succeeds and checks the current user of the app's FirebaseAuth, not the
 * captured user, for a verified email; only when it is verified does it cancel the polling scope,
 * hand the captured user to the manager, and detach the auth state listener.
 */
package com.galbelia.owletcore.firebase.managers

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlin.jvm.internal.Ref

internal class AuthStateCheckCallback(
        val manager: FirebaseAuthenticationManager<*>,
        val scope: CoroutineScope,
        val firebaseUser: FirebaseUser,
        val auth: FirebaseAuth,
        val listener: Ref.ObjectRef<FirebaseAuth.AuthStateListener>
) : (Void?) -> Unit {
    override fun invoke(result: Void?) {
        val firebaseApp = manager.mapper.state.getFirebaseApp()
        if (firebaseApp != null) {
            val firebaseAuth = getFirebaseAuth(firebaseApp)
            if (firebaseAuth != null && firebaseAuth.currentUser?.isEmailVerified == true) {
                scope.cancel()
                manager.handleFullyAuthenticated(firebaseUser)
                // The listener must already be stored in the Ref, or the !! throws.
                auth.removeAuthStateListener(listener.element!!)
            }
        }
    }
}
