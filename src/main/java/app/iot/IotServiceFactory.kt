/*
 * Creates the publisher service that matches a ServiceType2, with every service built on the same
 * AWSIotMqttManager.
 */
package app.iot

import app.aws.AwsConfiguration
import app.connection.AwsConnectService
import publish.PublishService
import com.amazonaws.auth.AWSCredentialsProvider
import com.amazonaws.mobileconnectors.iot.AWSIotMqttManager
import kotlinx.coroutines.flow.StateFlow
import mqtt.subscription.MqttSubscriptionManager

class IotServiceFactory(
    private val configuration: StateFlow<AwsConfiguration>,
    private val awsCredentialsProvider: AWSCredentialsProvider,
    private val awsIotMqttManager: AWSIotMqttManager
) : ServiceFactory {
    override fun createService(serviceType: ServiceType2): PublisherBase {
        // The when is exhaustive over the sealed ServiceType2, so a new subtype fails to compile
        // here until it is mapped; only the storage type also receives the configuration flow and
        // the credentials provider.
        return when (serviceType) {
            ServiceType2.DatabaseServiceType -> PublishService(awsIotMqttManager)
            ServiceType2.RealtimeServiceType -> MqttSubscriptionManager(awsIotMqttManager)
            ServiceType2.StorageServiceType -> AwsConnectService(
                configuration,
                awsCredentialsProvider,
                awsIotMqttManager
            )
        }
    }
}
