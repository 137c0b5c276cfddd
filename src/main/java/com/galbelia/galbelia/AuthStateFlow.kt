/*
 * Exposes only the authentication part of an AppState2 flow: each collect call collects the
 * wrapped flow again, feeding it through a new AuthStateCollector.
 */
package com.galbelia.galbelia

import app.state3.AppState2
import app.state.AuthState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AuthStateFlow(private val flow: Flow<AppState2>) : Flow<AuthState> {
    override suspend fun collect(collector: FlowCollector<AuthState>) {
        flow.collect(AuthStateCollector(collector))
    }
}
