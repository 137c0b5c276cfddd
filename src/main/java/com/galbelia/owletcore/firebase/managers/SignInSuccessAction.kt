/*
 * Finishes a sign-in by dispatching the given claims through the manager's mapper before passing
 * the user to the success block, so the claims update happens first.
 */
package com.galbelia.owletcore.firebase.managers

import com.google.firebase.auth.FirebaseUser
import com.galbelia.owletcore.firebase.claims.ClaimsAction
import com.galbelia.owletcore.firebase.claims.ClaimsState

internal class SignInSuccessAction(
        private val manager: FirebaseAuthenticationManager<*>,
        private val claims: ClaimsState,
        private val successBlock: ((FirebaseUser) -> Unit),
        private val firebaseUser: FirebaseUser
) {

    fun run() {
        manager.mapper.dispatch(ClaimsAction.Update(claims))
        successBlock(firebaseUser)
    }
}
