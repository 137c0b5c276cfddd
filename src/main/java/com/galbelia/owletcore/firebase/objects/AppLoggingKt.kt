/*
 * Routes AppLoggingAction instances to their own reduce; every other action returns the state
 * untouched.
 */
package com.galbelia.owletcore.firebase.objects

import app.state2.Action
import com.galbelia.owletcore.firebase.Reference

fun appLoggingReducer (
    action: Action,
    state: Reference.AppLogging)
: Reference.AppLogging = when(action) {
    is AppLoggingAction -> action.reduce(state)
    else -> state
}
