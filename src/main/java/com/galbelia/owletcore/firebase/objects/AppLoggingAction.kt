/*
 * Actions that update app logging state. UpdateLogging copies only versions onto the given state
 * object and returns that same instance; a null logging leaves it unchanged.
 */
package com.galbelia.owletcore.firebase.objects

import app.state2.Action
import com.galbelia.owletcore.firebase.Reference

sealed class AppLoggingAction : Action() {
    abstract fun reduce(state: Reference.AppLogging): Reference.AppLogging

    class UpdateLogging(
        val logging:Reference.AppLogging?
    ):AppLoggingAction() {
        override fun reduce(state: Reference.AppLogging): Reference.AppLogging {
            logging?.let {
            state.versions = it.versions
            }
            return state
        }

    }
}
