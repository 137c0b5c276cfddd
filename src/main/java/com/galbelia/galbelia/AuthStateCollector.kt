/*
 * Lets an AuthState collector accept AppState2 by forwarding each value's core.authentication
 * downstream; every upstream emission is passed on, repeats included.
 */
package com.galbelia.galbelia

import app.state3.AppState2
import app.state.AuthState
import kotlinx.coroutines.flow.FlowCollector

class AuthStateCollector(private val collector: FlowCollector<AuthState>) : FlowCollector<AppState2> {
    override suspend fun emit(value: AppState2): Unit {
        collector.emit(value.core.authentication)
    }
}
