package com.galbelia.galbelia.navigation

import com.galbelia.galbelia.redux.AppAction

sealed class SupportChatAction : AppAction() {
    /**
     * Maps the prior call-requested flag to the next one. Each subclass returns a constant, so the
     * prior value never affects the result: StartSupportCall yields true and SupportCallStarted
     * yields false.
     */
    abstract fun isCallRequested(state: Boolean): Boolean

    object StartSupportCall : SupportChatAction() {
        override fun isCallRequested(state: Boolean) = true
    }

    object SupportCallStarted : SupportChatAction() {
        override fun isCallRequested(state: Boolean) = false
    }
}
