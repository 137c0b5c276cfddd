package mqtt.core

/**
 * MQTT delivery guarantee of a subscription or publish (iot.mqtt.toMqttQos maps it to AWS's).
 */
enum class Qos {
    ATMOST_ONCE,
    ATLEAST_ONCE
}
