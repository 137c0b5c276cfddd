/*
 * Declares an MQTT subscriber with one shared stream of all subscription events, plus calls that
 * return a flow for one topic, with optional QoS, or for several topics.
 */
package mqtt.subscription

import app.iot.PublisherBase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import mqtt.core.Qos
import kotlin.coroutines.CoroutineContext

interface MqttSubscriptionClient : PublisherBase {
    val events: SharedFlow<MqttSubscriptionEvent>
    fun subscribe(
        topic: String,
        qos: Qos?,
        externalContext: CoroutineContext,
    ) : Flow<MqttSubscriptionEvent>

    fun subscribeToTopics(
        topics: List<String>,
        externalContext: CoroutineContext
    ): Flow<MqttSubscriptionEvent>
}
