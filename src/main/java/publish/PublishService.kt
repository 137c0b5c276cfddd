/*
 * Sends payloads to AWS IoT over MQTT and reports each outcome as a PublishEvent on one shared
 * stream. Each request first checks the topic. A bad topic or a thrown exception emits an Error at
 * once, while the delivery callback later emits Published on success or Error on failure. Every
 * emission runs in its own coroutine on the given dispatcher. All callers get the same events
 * flow, which replays the latest event to new collectors.
 */
package publish

import app.logging3.LogRouter
import com.amazonaws.mobileconnectors.iot.AWSIotMqttManager
import com.amazonaws.mobileconnectors.iot.AWSIotMqttMessageDeliveryCallback.MessageDeliveryStatus
import iot.mqtt.toMqttQos
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import mqtt.core.MqttPayload
import mqtt.core.Qos
import evnelio.MqttTopicInfo
import org.eclipse.paho.client.mqttv3.util.Strings

internal class PublishService(
    private val awsIotMqttManager: AWSIotMqttManager,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : Publisher {

    companion object

    /**
     * All publish paths emit into this private flow, and the public stream below is derived from
     * it.
     */
    private val mutableEvents: MutableSharedFlow<PublishEvent> = MutableSharedFlow()

    /**
     * Shared eagerly, so emissions are collected from construction onward even before any caller
     * subscribes; replay 1 gives late collectors the most recent event.
     */
    override val events: SharedFlow<PublishEvent> =
        mutableEvents.shareIn(scope = newScope(), started = SharingStarted.Eagerly, replay = 1)

    // A topic is valid when it is non-empty and contains no MQTT wildcards.
    private fun validateTopic(topic: String): Boolean {
        // For example "devices/1/state" passes, while "devices/+/state" or an empty topic fails.
        val result = topic.isNotEmpty() && !Strings.containsAny(topic, "#+")
        LogRouter.logDebug("Ormazd-PublishService", metadata = hashMapOf("Topic structure validity" to result))
        return result
    }

    override fun publish(topic: String, qos: Qos?, data: MqttPayload): Flow<PublishEvent> {
        LogRouter.logDebug("Ormazd-PublishService", metadata = hashMapOf("Received publish request for topic" to topic))
        if (validateTopic(topic)) {
            try {
                val data = data.bytes
                // The delivery callback is not a coroutine, so it launches one to call the
                // suspending emit; statuses other than Success and Fail produce no event.
                awsIotMqttManager.publishData(data, topic, qos?.toMqttQos(), { status, _ ->
                    newScope().launch {
                        LogRouter.logDebug(
                            "Ormazd-PublishService",
                            metadata = hashMapOf("Received Publish ${status.name} for topic" to topic)
                        )
                        when (status) {
                            MessageDeliveryStatus.Success ->
                                mutableEvents.emit(PublishEvent.Published(MqttTopicInfo(topic, qos), data))
                            MessageDeliveryStatus.Fail ->
                                mutableEvents.emit(
                                    PublishEvent.Error(MqttTopicInfo(topic, qos), UnknownError("Failed to publish"))
                                )
                            else -> Unit
                        }
                    }
                }, null)
            } catch (e: Exception) {
                // Exceptions thrown while reading the payload or handing it to the manager become
                // Error events instead of reaching the caller.
                newScope().launch {
                    mutableEvents.emit(PublishEvent.Error(MqttTopicInfo(topic, qos), e))
                }
            }
        } else {
            newScope().launch {
                mutableEvents.emit(
                    PublishEvent.Error(MqttTopicInfo(topic, qos),
                        IllegalArgumentException("Invalid topic structure: $topic"))
                )
            }
        }
        // Returns the shared stream rather than a per-request one, so collectors also see events
        // for other topics and may first get a replayed earlier event.
        return events
    }

    /**
     * Builds a fresh scope on the configured dispatcher with a SupervisorJob for each
     * fire-and-forget emission.
     */
    private fun newScope(): CoroutineScope = CoroutineScope(dispatcher + SupervisorJob())

}
