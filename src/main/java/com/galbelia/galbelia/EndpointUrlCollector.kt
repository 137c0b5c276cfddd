/*
 * Maps each backend stage to its IoT endpoint host and emits null for Unknown and NotSet instead
 * of skipping them.
 */
package com.galbelia.galbelia

import app.state.BackendStage
import kotlinx.coroutines.flow.FlowCollector

class EndpointUrlCollector(
    private val collector: FlowCollector<String?>
) : FlowCollector<BackendStage> {
    override suspend fun emit(value: BackendStage) {
        // IoT endpoint host per backend stage; none for unknown or unset stages
        val url = when (value) {
            BackendStage.Prod -> "iot-prod.example"
            BackendStage.Staging -> "iot-staging.example"
            BackendStage.Dev -> "iot-dev.example"
            BackendStage.Europe -> "iot-eu.example"
            BackendStage.Unknown -> null
            BackendStage.NotSet -> null
        }
        collector.emit(url)
    }
}
