package mqtt.core

/**
 * Bytes handed to the broker by a publish.
 */
class MqttPayload(val bytes: ByteArray)
