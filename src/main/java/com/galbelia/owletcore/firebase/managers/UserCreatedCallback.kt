/*
 * Dispatches DidCreateUser for the FirebaseUser it is invoked with, through the manager's mapper,
 * with no other checks.
 */
package com.galbelia.owletcore.firebase.managers

import com.google.firebase.auth.FirebaseUser
import com.galbelia.owletcore.core.AuthenticationAction

internal class UserCreatedCallback(val manager: FirebaseAuthenticationManager<*>) : (FirebaseUser) -> Unit {
    override fun invoke(firebaseUser: FirebaseUser) {
        manager.mapper.dispatch(AuthenticationAction.DidCreateUser(firebaseUser));
    }
}
