/*
 * Turns an AuthState flow into a signed-out flag flow. Each collect call re-collects the wrapped
 * flow through a new SignedOutCollector.
 */
package com.galbelia.galbelia

import app.state.AuthState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SignedOutFlow(private val flow: Flow<AuthState>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(SignedOutCollector(collector))
    }
}
