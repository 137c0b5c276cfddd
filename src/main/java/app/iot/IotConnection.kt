/*
 * Contract for an MQTT connection: subscribing and publishing return flows of events for a topic,
 * while disconnect and reconnect return the connection state as a StateFlow.
 */
package app.iot

import app.connection.ConnectionState
import publish.PublishEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import mqtt.core.MqttPayload
import mqtt.core.Qos
import mqtt.subscription.MqttSubscriptionEvent

interface IotConnection {
    fun subscribe(topic: String, qos: Qos?): Flow<MqttSubscriptionEvent>
    fun publish(topic: String, qos: Qos?, data: MqttPayload): Flow<PublishEvent>
    fun disconnect(): StateFlow<ConnectionState>
    fun reconnect(forceReconnect: Boolean): StateFlow<ConnectionState>
}
