package app.di

import app.mqtt.MqttClient
import kotlinx.coroutines.flow.Flow
import org.kodein.di.DI
import org.kodein.di.bindSingleton

/**
 * Builds the DI module that provides a singleton [MqttClient].
 */
fun createModule(
        clientIdProvider: () -> String,
        iotEndpoint: Flow<String>,
): DI.Module =
        DI.Module("OrmazdModule") {
            // The creator runs once, on first retrieval, so clientIdProvider is called only then.
            bindSingleton<MqttClient>(creator = ServiceFactory(clientIdProvider, iotEndpoint))
        }
