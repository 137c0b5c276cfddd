/*
 * Forwards the configured backend stage from each AppState emission and passes repeated stages on
 * without filtering them.
 */
package com.galbelia.galbelia

import app.state.BackendStage
import kotlinx.coroutines.flow.FlowCollector
import app.state3.AppState2 as AppState

class EnvironmentCollector(
    private val collector: FlowCollector<BackendStage>
) : FlowCollector<AppState> {
    override suspend fun emit(value: AppState) {
        val env = value.core.configuration.environment
        collector.emit(env)
    }
}
