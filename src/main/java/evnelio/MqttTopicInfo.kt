/*
 * Pairs a topic name with a QoS that defaults to at-least-once.
 */
package evnelio

import mqtt.core.Qos

data class MqttTopicInfo(
    val topic: String,
    private val qos: Qos? = Qos.ATLEAST_ONCE
)
