/*
 * Defines the events a subscription can emit: subscribed, unsubscribed, error and received
 * message.
 */
package mqtt.subscription

import evnelio.MqttTopicInfo
import app.events.TimedEvent

sealed class MqttSubscriptionEvent : TimedEvent() {
    data class Subscribed(val mqttTopicInfo: MqttTopicInfo) : MqttSubscriptionEvent()
    data class Unsubscribed(val topic: String) : MqttSubscriptionEvent()
    data class Error(val mqttTopicInfo: MqttTopicInfo, val error: Throwable?) : MqttSubscriptionEvent()
    /**
     * Equality and hash use only the payload bytes, so two messages with equal data on different
     * topics compare equal.
     */
    data class Message(val mqttTopicInfo: MqttTopicInfo, val data: ByteArray) : MqttSubscriptionEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || this::class != other::class) return false
            // Needed because ByteArray equality is by identity, not by content.
            return data.contentEquals((other as Message).data)
        }

        override fun hashCode(): Int {
            return data.contentHashCode()
        }
    }
}
