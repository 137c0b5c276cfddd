/*
 * Projects an AppState flow onto its configured BackendStage; wrapping it in EndpointUrlFlow turns
 * store states into endpoint hosts.
 */
package com.galbelia.galbelia

import app.state.BackendStage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.state3.AppState2 as AppState

class EnvironmentFlow(
    private val flow: Flow<AppState>
) : Flow<BackendStage> {
    override suspend fun collect(collector: FlowCollector<BackendStage>) {
        val env = EnvironmentCollector(collector)
        flow.collect(env)
    }
}
