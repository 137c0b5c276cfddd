/*
 * Contract for publishing MQTT payloads and observing their outcomes as PublishEvent values on a
 * shared stream.
 */
package publish

import app.iot.PublisherBase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import mqtt.core.MqttPayload
import mqtt.core.Qos

internal interface Publisher : PublisherBase {
    val events: SharedFlow<PublishEvent>

    fun publish(topic: String, qos: Qos?, data: MqttPayload): Flow<PublishEvent>
}
