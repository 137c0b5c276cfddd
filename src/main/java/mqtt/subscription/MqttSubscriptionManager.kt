package mqtt.subscription

import com.amazonaws.mobileconnectors.iot.AWSIotMqttManager
import com.amazonaws.mobileconnectors.iot.AWSIotMqttNewMessageCallback
import com.amazonaws.mobileconnectors.iot.AWSIotMqttSubscriptionStatusCallback
import mqtt.core.Qos
import app.logging3.LogRouter
import iot.mqtt.isValidWildcardPlacement
import iot.mqtt.toMqttQos
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import evnelio.MqttTopicInfo
import kotlin.coroutines.CoroutineContext

class MqttSubscriptionManager(
    private val awsIotMqttManager: AWSIotMqttManager,
    // Internal scope is built from this dispatcher — do not tie to external scope
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : MqttSubscriptionClient {

    /**
     * The last event is replayed to each new collector, so a caller that starts collecting the
     * returned flow after subscribe still gets an error emitted meanwhile. Older events emitted
     * while nothing collects are dropped.
     */
    private val eventFlow = MutableSharedFlow<MqttSubscriptionEvent>(replay = 1)
    override val events: SharedFlow<MqttSubscriptionEvent> = eventFlow

    // A fresh supervisor scope on the dispatcher each time it is read
    val scope: CoroutineScope
        get() = CoroutineScope(dispatcher + SupervisorJob())

    /**
     * All callers get the same shared flow, which carries events for every topic. Collectors must
     * filter by the topic in each event.
     */
    override fun subscribe(topic: String, qos : Qos?,externalContext: CoroutineContext):Flow<MqttSubscriptionEvent> {
        LogRouter.logDebug(LOG_TAG, hashMapOf("Received subscription request for topic" to topic))

        // Validate topic structure
        if (!isValidTopic(topic)) {
            // The error is emitted in a coroutine and replayed, so a caller that starts collecting
            // after this returns still gets it.
            reportInvalidTopic(topic, qos)
            return events
        }

        subscribeToTopic(
            topic = topic,
            qos = qos,
            statusCallback = createStatusCallback(topic,qos),
            messageCallback = createMessageCallback(qos),
        )

        return events
    }


    override fun subscribeToTopics(topics: List<String>, externalContext: CoroutineContext): Flow<MqttSubscriptionEvent> {
        scope.launch {
            topics.forEach { topic ->
                subscribe(topic, null, externalContext)
            }
        }
        return events
    }


    /**
     * Handles subscription to an MQTT topic and manages callbacks for success/failure and message reception.
     *
     * This function interacts with the AWS IoT SDK to subscribe to a specified topic with the given QoS.
     * It delegates callbacks to handle both subscription status (success/failure) and incoming messages.
     * If the SDK throws, an error event is emitted for the topic.
     *
     * @param topic The MQTT topic to subscribe to.
     * @param qos The quality of service (QoS) level for the subscription.
     * @param statusCallback An instance of [AWSIotMqttSubscriptionStatusCallback] to handle subscription status events.
     * @param messageCallback An instance of [AWSIotMqttNewMessageCallback] to handle incoming MQTT messages.
     */
    private fun subscribeToTopic(
        topic : String,
        qos : Qos?,
        statusCallback : AWSIotMqttSubscriptionStatusCallback,
        messageCallback : AWSIotMqttNewMessageCallback
    ){
        try {
            LogRouter.logDebug(LOG_TAG, hashMapOf("Subscribing to topic" to topic))
            awsIotMqttManager.subscribeToTopic(
                topic,
                qos?.toMqttQos(),
                statusCallback,
                messageCallback
            )
        } catch (exception : Exception){
            LogRouter.logError(LOG_TAG, hashMapOf("Subscription request exception for topic: " to exception))
            scope.launch {
                eventFlow.emit(
                    MqttSubscriptionEvent.Error(
                        MqttTopicInfo(topic, qos),
                        exception
                    )
                )
            }
        }
    }

    /**
     * Determines if the provided topic is valid for subscription.
     *
     * A topic is valid if:
     * - It is not empty.
     * - Its wildcard placement adheres to the MQTT rules.
     *
     * @param topic The MQTT topic to validate.
     * @return `true` if the topic is valid; `false` otherwise.
     */
    private fun isValidTopic(topic: String): Boolean {
        val valid = topic.isNotEmpty() && topic.isValidWildcardPlacement()
        LogRouter.logDebug(LOG_TAG, hashMapOf("Topic structure validity" to valid))
        return valid
    }

    /**
     * Unsubscribes from a specified MQTT topic.
     *
     * The topic structure is validated first so that invalid topics never reach the AWS SDK.
     *
     * @param topic The MQTT topic from which the client will unsubscribe.
     * @return A [MqttSubscriptionEvent.Unsubscribed] event containing the topic if successful,
     * otherwise a [MqttSubscriptionEvent.Error] event.
     */
    private fun unsubscribeTopic(topic: String): MqttSubscriptionEvent {
        LogRouter.logDebug(LOG_TAG, hashMapOf("Executing unsubscribe request for topic: " to topic))

        // An invalid topic never reaches the SDK and yields an Error wrapping
        // IllegalArgumentException.
        return topic.takeIf { isValidTopic(it) }?.let { validatedTopic ->
            try {
                awsIotMqttManager.unsubscribeTopic(validatedTopic)
                MqttSubscriptionEvent.Unsubscribed(validatedTopic)
            } catch (e: Exception) {
                LogRouter.logError(LOG_TAG, hashMapOf("Unsubscribe exception: " to e))
                // The topic info here carries no qos, unlike errors raised on subscribe.
                MqttSubscriptionEvent.Error(MqttTopicInfo(topic), e)
            }
        } ?: MqttSubscriptionEvent.Error(
            MqttTopicInfo(topic),
            IllegalArgumentException("Invalid topic structure: $topic")
        )
    }

    /**
     * The SDK passes only the topic and payload, so the qos given at subscribe time is captured
     * here. With a wildcard subscription the callback topic is the concrete one, e.g. subscribing
     * to "a/+" delivers "a/b".
     */
    private fun createMessageCallback(qos: Qos?) =  AWSIotMqttNewMessageCallback { topic, data ->
        onMessageReceived(topic, qos, data)
    }


    private fun createStatusCallback(topic: String, qos: Qos?) = object : AWSIotMqttSubscriptionStatusCallback{
        override fun onSuccess() {
            // SDK callbacks cannot suspend, so emission is launched. Each read of scope makes a
            // new scope, so separate launches are unordered on a multi-threaded dispatcher such as
            // IO. A Message may then be seen before its Subscribed.
            scope.launch {
                LogRouter.logDebug(LOG_TAG, hashMapOf("Subscription request success for topic: " to topic))
                eventFlow.emit(
                    MqttSubscriptionEvent.Subscribed(
                        MqttTopicInfo(topic, qos)
                    )
                )
            }
        }

        override fun onFailure(exception: Throwable?) {
            scope.launch {
                LogRouter.logDebug(LOG_TAG, hashMapOf("Subscription request failure for topic: " to topic))
                // A null exception is replaced so the Error event always carries a Throwable.
                val errorDescription = exception ?: IllegalStateException("Could not subscribe to the topic $topic due to unknown error")
                LogRouter.logError(LOG_TAG, hashMapOf("Subscription request failure for topic: " to errorDescription))
                eventFlow.emit(
                    MqttSubscriptionEvent.Error(
                        MqttTopicInfo(topic, qos),
                        errorDescription
                    )
                )
            }
        }
    }

    /**
     * Handles the message received event for a specific MQTT topic.
     *
     * This function logs the incoming MQTT message and emits it as a message event.
     *
     * @param topic The MQTT topic on which the message was received.
     * @param qos The quality of service (QoS) level of the subscription.
     * @param data The raw byte data of the message.
     */
    private fun onMessageReceived(
        topic: String,
        qos: Qos?,
        data: ByteArray
    ) {
        scope.launch {
            LogRouter.logDebug(
                LOG_TAG,
                hashMapOf(
                    "Message" to String(data),
                    "Message received on topic" to topic
                )
            )
            eventFlow.emit(
                MqttSubscriptionEvent.Message(
                    MqttTopicInfo(topic, qos),
                    data
                )
            )
        }
    }

    private fun reportInvalidTopic(topic: String, qos: Qos?) {
        scope.launch {
            eventFlow.emit(
                MqttSubscriptionEvent.Error(
                    MqttTopicInfo(topic, qos=qos),
                    IllegalArgumentException("Invalid topic structure: $topic")
                )
            )
        }
    }

    companion object {
        private const val LOG_TAG = "Ormazd-SubscriptionService"
    }

}
