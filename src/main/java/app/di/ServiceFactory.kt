/*
 * Creates the MqttClient for a DI singleton binding, taking the AWS credentials provider and the
 * coroutine scope from the container with no tag.
 */
package app.di

import app.mqtt.MqttClient
import app.mqtt.MqttClientImpl
import com.amazonaws.auth.AWSCredentialsProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import org.kodein.di.DirectDI
import org.kodein.di.instance

internal class ServiceFactory(
        private val clientIdProvider: () -> String,
        private val iotEndpoint: Flow<String>
) : (DirectDI) -> MqttClient {
    /**
     * clientIdProvider is called once per invocation, and the endpoint flow is passed on as is
     * rather than collected here.
     */
    override operator fun invoke(bindSingleton: DirectDI): MqttClient =
            MqttClientImpl(
                    awsCredentialsProvider = bindSingleton.instance<AWSCredentialsProvider>(tag = null),
                    clientId = clientIdProvider(),
                    iotEndpoint = iotEndpoint,
                    coroutineScope = bindSingleton.instance<CoroutineScope>(tag = null),
            )
}
