/*
 * Immutable snapshot of three boolean claims, all false by default, plus its reducer.
 */
package com.galbelia.owletcore.firebase.claims

import app.state2.StateReducer

data class ClaimsState(
        val cleoAccounts: Claim<Boolean> = Claim(false),
        val cleoServices: Claim<Boolean> = Claim(false),
        val cleoProfiles: Claim<Boolean> = Claim(false)
) {
    companion object {
        /**
         * Update replaces the state outright, and any other action leaves it unchanged.
         */
        val reducer = StateReducer<ClaimsState> { action, state ->
            when(action) {
                is ClaimsAction.Update -> action.claims
                else -> state
            }
        }
    }
}
