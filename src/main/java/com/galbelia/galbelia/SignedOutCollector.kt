/*
 * Maps each AuthState to true for Loading or SignedOut and false for every other state, so a
 * still-loading session counts as signed out.
 */
package com.galbelia.galbelia

import app.state.AuthState
import kotlinx.coroutines.flow.FlowCollector

class SignedOutCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<AuthState> {
    override suspend fun emit(value: AuthState) {
        collector.emit(value is AuthState.Loading || value is AuthState.SignedOut)
    }
}
