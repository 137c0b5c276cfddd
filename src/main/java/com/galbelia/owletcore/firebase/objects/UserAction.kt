/*
 * Actions that reduce the current user; UpdateUser ignores the prior state and returns its own
 * user, so passing null clears it.
 */
package com.galbelia.owletcore.firebase.objects

import app.state2.Action
import com.galbelia.owletcore.firebase.Reference

sealed class UserAction : Action() {
    abstract fun reduce(state: Reference.User?): Reference.User?

    class UpdateUser(val user: Reference.User?) : UserAction() {
        override fun reduce(state: Reference.User?): Reference.User? {
            return user
        }
    }
}
