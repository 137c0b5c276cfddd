/*
 * Answers auth requests for a possibly null FirebaseApp through its FirebaseAuth instance.
 * getToken asks requestAuthToken for the current user's token. It answers null when the app, auth
 * instance or user is missing, or when the request fails. reload registers a one-time
 * AuthStateListener. When that listener fires, reload refreshes the signed-in user, reports the
 * outcome through onResult and logs each step.
 */
package com.galbelia.owletcore.firebase.middleware

import app.state.AuthReducer.requestAuthToken
import app.network.AuthStateLogger
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.galbelia.owletcore.firebase.managers.getFirebaseAuth

class OwletFirebaseAuth : OwletAuth {

    override fun getToken(firebaseApp: FirebaseApp?, onResult: (String?) -> Unit) {
        val firebaseAuth =
            firebaseApp?.let { getFirebaseAuth(it) }
        firebaseAuth?.currentUser?.let { firebaseUser ->
            requestAuthToken(
                firebaseUser,
                { authToken -> onResult(authToken) },
                { onResult(null) }
            )
        } ?: onResult(null)
    }

    override fun reload(firebaseApp: FirebaseApp?, onResult: (FirebaseUser?) -> Unit) {
        // The variable is declared before it is assigned so that the listener's own body can refer
        // to it for removal. It is set before registration, so it is non-null when the callback
        // runs.
        var listener: FirebaseAuth.AuthStateListener? = null
        listener = FirebaseAuth.AuthStateListener { firebaseAuth ->
            AuthStateLogger.logReloadUserAuthStateChanged(firebaseAuth.currentUser)
            firebaseAuth.currentUser?.let { fireBaseUser ->
                fireBaseUser.reload().addOnSuccessListener {
                    AuthStateLogger.logReloadUserSucceeded(fireBaseUser.uid)
                    // onResult gets the user on a successful reload. Failure and cancellation are
                    // logged and answer with the user as last known, null once signed out.
                    onResult(firebaseAuth.currentUser)
                }.addOnFailureListener { firebaseException ->
                    AuthStateLogger.logReloadUserFailed(firebaseAuth.currentUser, firebaseException)
                    onResult(firebaseAuth.currentUser)
                }.addOnCanceledListener {
                    AuthStateLogger.logReloadUserCanceled(firebaseAuth.currentUser)
                    onResult(firebaseAuth.currentUser)
                }
            } ?: run {
                // When no user is signed in, no reload is attempted and the answer is null.
                AuthStateLogger.logReloadUserDidNotRun(firebaseAuth.currentUser)
                onResult(null)
            }
            // The listener removes itself after its first callback.
            firebaseAuth.removeAuthStateListener(listener!!)
        }
        val firebaseAuth =
            firebaseApp?.let { getFirebaseAuth(it) }
        AuthStateLogger.logReloadUser(firebaseAuth, firebaseAuth?.currentUser)
        // With no app or auth instance, the listener is never registered and onResult gets null at
        // once.
        firebaseAuth?.addAuthStateListener(listener) ?: onResult(null)
    }
}
