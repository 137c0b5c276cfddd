/*
 * Reducer for the current user: only a UserAction changes it, and every other action returns the
 * state unchanged.
 */
package com.galbelia.owletcore.firebase.objects

import app.state2.Action
import com.galbelia.owletcore.firebase.Reference

fun userReducer(action: Action, state: Reference.User?): Reference.User? {
    return if (action is UserAction) action.reduce(state) else state
}
