/*
 * A cold flow where each collection re-collects the stage source through EndpointUrlCollector and
 * turns every stage into a host.
 */
package com.galbelia.galbelia

import app.state.BackendStage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EndpointUrlFlow(
    private val flow: Flow<BackendStage>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        val env = EndpointUrlCollector(collector)
        flow.collect(env)
    }
}
