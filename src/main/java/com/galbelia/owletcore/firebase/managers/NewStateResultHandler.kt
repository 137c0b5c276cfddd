/*
 * Applies an ApiResult carrying a user reference: success stores its id on the manager, dispatches
 * a user update and moves on to the email verification check; any other result dispatches an error
 * acknowledgement with null.
 */
package com.galbelia.owletcore.firebase.managers

import app.remote.ApiResult
import com.google.firebase.auth.FirebaseUser
import com.galbelia.owletcore.core.AuthenticationAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.UserAction

internal class NewStateResultHandler(val apiResult: ApiResult<Reference.User>, val manager: FirebaseAuthenticationManager<*>, val firebaseUser: FirebaseUser) {
    fun run() {
        when (apiResult) {
            is ApiResult.Success -> {
                manager.loadedUserId = apiResult.data.id
                manager.mapper.dispatch(UserAction.UpdateUser(apiResult.data))
                manager.handleEmailVerifiedCheck(firebaseUser)
            }
            else -> manager.mapper.dispatch(AuthenticationAction.DidAcknowledgeError(null))
        }
    }
}
