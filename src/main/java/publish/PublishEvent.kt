/*
 * Defines the timed outcomes that publishing reports: success carries the topic info and sent
 * payload, and error carries the topic info and an optional cause.
 */
package publish

import app.events.TimedEvent
import evnelio.MqttTopicInfo

sealed class PublishEvent : TimedEvent() {
    data class Published(private val mqttTopicInfo: MqttTopicInfo,
                         private val data: ByteArray) : PublishEvent() {
       /**
        * Equality and hash use only the payload bytes, compared by content, because a ByteArray's
        * own equals checks identity.
        */
       override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Published

            if (!data.contentEquals(other.data)) return false

            return true
        }

        override fun hashCode(): Int {
            return data.contentHashCode()
        }
    }
    data class Error(private val mqttTopicInfo: MqttTopicInfo, private val error: Throwable?) : PublishEvent()
}
