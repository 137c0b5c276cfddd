/*
 * Routes an authenticated user by email verification: a verified user is dispatched as
 * Firebase-authenticated, an unverified one as needing verification, each action carrying the
 * FirebaseUser.
 */
package com.galbelia.owletcore.firebase.managers

import com.google.firebase.auth.FirebaseUser
import com.galbelia.owletcore.core.AuthenticationAction

internal class UserAuthenticatedCallback(val manager: FirebaseAuthenticationManager<*>) : (FirebaseUser) -> Unit {
    override fun invoke(firebaseUser: FirebaseUser) {
        if (firebaseUser.isEmailVerified) {
            manager.mapper.dispatch(AuthenticationAction.DidAuthenticateFirebase(firebaseUser))
        } else {
            manager.mapper.dispatch(AuthenticationAction.DoesNeedVerification(firebaseUser))
        }
    }
}
