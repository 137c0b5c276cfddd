/*
 * Sends device actions to their reduce, returns a new empty map on sign-out, and leaves the map
 * unchanged for other actions.
 */
package com.galbelia.owletcore.firebase.objects

import app.state2.Action
import com.galbelia.owletcore.core.AuthenticationAction
import com.galbelia.owletcore.firebase.Reference

fun deviceInfoReducer(action: Action, state: HashMap<String,Reference.Device>): HashMap<String,Reference.Device> {
    when (action) {
        is DeviceInfoAction -> return action.reduce(state)
        is AuthenticationAction.DidSignOut -> return HashMap()
    }
    return state
}
