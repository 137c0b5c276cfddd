/*
 * Holds one MQTT subscription's topic, its current client state, the requested QoS, an optional
 * event stream with its coroutine context, and the concrete topics collected under a wildcard
 * subscription. Since state and wildcardTopics change in place, equality and hash follow those
 * changes.
 */
package evnelio

import app.iot.OrmazdMqttClient as IotMqttClient
import mqtt.core.Qos
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import mqtt.subscription.MqttSubscriptionEvent

data class MqttSubscriptionInfo(
    val topic: String,
    var state: IotMqttClient.SubscriptionState,
    @Suppress("CanBeParameter") // qos is accessible from outside of the constructor
    val qos: Qos = Qos.ATLEAST_ONCE,
    private var stream: Flow<MqttSubscriptionEvent>? = null,
    private var coroutineContext: CoroutineContext? = null,
    @Suppress("CanBeParameter") // wildcard is accessible from outside of the constructor
    val isWildCard: Boolean = false,
    val wildcardTopics: MutableList<String> = mutableListOf()
) {
    /**
     * Compares every constructor property, including the private stream and context, so it agrees
     * with the generated hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MqttSubscriptionInfo) return false
        if (topic != other.topic) return false
        if (state != other.state) return false
        if (qos != other.qos) return false
        if (stream != other.stream) return false
        if (coroutineContext != other.coroutineContext) return false
        if (isWildCard != other.isWildCard) return false
        if (wildcardTopics != other.wildcardTopics) return false

        return true
    }
}
