/*
 * Wraps an IoT MQTT connection that is rebuilt from a stream of endpoints. Each distinct endpoint
 * disconnects the old connection and builds a new one, while a null endpoint leaves no connection.
 * connect, subscribe and publish look up the current connection when called and throw if none
 * exists, so they must run after a non-null endpoint has been received.
 */
package app.mqtt

import app.aws.AwsConfigStore
import app.connection.ConnectionState
import app.iot.IotConnection
import app.iot.IotServiceFactory
import app.iot.OrmazdMqttClient
import mqtt.core.MqttPayload
import mqtt.core.Qos
import com.amazonaws.auth.AWSCredentialsProvider
import com.amazonaws.mobileconnectors.iot.AWSIotMqttManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import mqtt.subscription.MqttSubscriptionEvent
import publish.PublishEvent

class MqttClientImpl(
    private val awsCredentialsProvider: AWSCredentialsProvider,
    private val clientId: String,
    private val iotEndpoint: Flow<String?>,
    private val coroutineScope: CoroutineScope,
) : MqttClient {
    private var client: IotConnection? = null

    init {
        // Rebuild the client whenever the endpoint changes.
        iotEndpoint
            .distinctUntilChanged()
            .onEach(::reconnect)
            .launchIn(coroutineScope)
    }

    /**
     * Runs on the given scope for each new endpoint; the old client is disconnected first, so the
     * previous connection is closed before it is dropped.
     */
    private fun reconnect(iotEndpoint: String?) {
        client?.disconnect()
        client =
            iotEndpoint
                ?.let { endpoint -> AWSIotMqttManager(clientId, endpoint) }
                ?.let { iotClient ->
                    val config = AwsConfigStore().config
                    // A fresh AwsConfigStore config is read on every rebuild.
                    OrmazdMqttClient(IotServiceFactory(config, awsCredentialsProvider, iotClient))
                }
    }

    /**
     * Throws IllegalStateException when no endpoint has arrived yet or the latest one was null.
     */
    private fun requireClient(): IotConnection =
        client
            ?: error("Null OrmazdMqttClient. Check Environment Configuration.")

    override fun connect(forceReconnect: Boolean): Flow<ConnectionState> =
        requireClient().reconnect(forceReconnect)

    override fun subscribe(
        topic: String,
        qos: Qos,
        cleanSubscription: Boolean,
    ): Flow<MqttSubscriptionEvent> {
        val iotClient = requireClient()
        // The returned Flow comes from the client current at call time; a later endpoint change
        // does not move it to the new client.
        return iotClient.subscribe(
            topic = topic,
            qos = qos,
        )
    }

    override fun publish(topic: String, payload: MqttPayload, qos: Qos): Flow<PublishEvent> =
        requireClient().publish(
            topic = topic,
            qos = qos,
            data = payload,
        )
}
