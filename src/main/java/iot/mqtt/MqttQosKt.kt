package iot.mqtt

import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos
import mqtt.core.Qos

/**
 * Converts a [Qos] to an [AWSIotMqttQos].
 *
 * @return an equivalent AWSIotMqttQos instance
 */
internal fun Qos.toMqttQos(): AWSIotMqttQos {
	// With no else branch, a new Qos value must get a mapping here or this stops compiling.
	return when (this) {
		Qos.ATLEAST_ONCE -> AWSIotMqttQos.QOS1
		Qos.ATMOST_ONCE -> AWSIotMqttQos.QOS0
	}
}
