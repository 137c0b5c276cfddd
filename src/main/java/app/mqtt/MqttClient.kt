/*
 * Contract for connecting to an MQTT broker and for subscribing or publishing on topics, with each
 * operation reporting its progress as a Flow of events.
 */
package app.mqtt

import app.connection.ConnectionState
import mqtt.core.MqttPayload
import mqtt.core.Qos
import kotlinx.coroutines.flow.Flow
import mqtt.subscription.MqttSubscriptionEvent
import publish.PublishEvent

interface MqttClient {
    fun connect(forceReconnect: Boolean = false): Flow<ConnectionState>

    fun subscribe(
        topic: String,
        qos: Qos,
        cleanSubscription: Boolean = false,
    ): Flow<MqttSubscriptionEvent>

    fun publish(topic: String, payload: MqttPayload, qos: Qos): Flow<PublishEvent>
}
