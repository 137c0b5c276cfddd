/*
 * Creates a service on an account through servicesApi and turns the HTTP response into an
 * ApiResult holding a RegisteredDevice. performCall builds an ApiService from the service type and
 * the optional device. It wraps that with a per-instance request id and an optional registration
 * token, then sends it for accountId. A successful response counts as success only if it has a
 * service, a device and a device info other than the default state. Only then, on the main
 * dispatcher, are the service and device passed to the optional successDispatcher, and the same
 * result is returned to the caller.
 */
package app.account

import app.api.ServiceType2
import app.api.ServicesApi
import app.state.AccountState as DeviceInfo
import app.network.DispatcherProvider
import app.remote.ApiResult
import app.remote.RegisteredDevice
import app.remote.SuspendCall
import com.galbelia.api.ApiCreateServiceRequest
import com.galbelia.api.ApiService
import com.galbelia.api.ApiServiceDevice
import com.galbelia.owletcore.account.api.toDeviceReference
import com.galbelia.owletcore.account.api.toReference
import com.galbelia.owletcore.firebase.objects.DeviceInfoAction
import com.galbelia.owletcore.firebase.objects.ServiceAction
import java.util.UUID
import kotlinx.coroutines.withContext

class CreateServiceUseCase(
    private val servicesApi: ServicesApi,
    private val accountId: String,
    private val serviceType: ServiceType2,
    private val registrationToken: String? = null,
    private val serviceDevice: ApiServiceDevice? = null,
    private val dispatchers: DispatcherProvider = DispatcherProvider(),
    private val successDispatcher: ActionDispatcher? = null
) : SuspendCall<RegisteredDevice>() {
    /**
     * Generated once per instance, so calling performCall again on the same object sends the same
     * request id, while a new instance gets a new one.
     */
    private val requestId: String = UUID.randomUUID().toString()

    override suspend fun performCall(): ApiResult<RegisteredDevice> {
        val service =
            ApiService(
                serviceType,
                serviceDevice
            )
        val request =
            ApiCreateServiceRequest(
                service,
                requestId,
                registrationToken
            )
        val response = servicesApi.createService(accountId, request)
        val result: ApiResult<RegisteredDevice> =
            if (response.isSuccessful) {
                // A null body makes both references null, so it falls into the missing-service
                // branch below.
                val apiCreateServiceResponse = response.body()
                val serviceReference = apiCreateServiceResponse?.toReference()
                val deviceReference = apiCreateServiceResponse?.toDeviceReference()
                // The checks run in order and the first failing one wins, so a response lacking
                // both service and device reports only the missing service.
                when {
                    serviceReference == null ->
                        ApiResult.GeneralError(
                            IllegalArgumentException("missing service in API response")
                        )
                    deviceReference == null ->
                        ApiResult.GeneralError(
                            IllegalArgumentException("missing device in API response")
                        )
                    // A device whose info equals the default state is rejected, and the message
                    // includes the raw type from the response.
                    deviceReference.info == DeviceInfo.DefaultState ->
                        ApiResult.GeneralError(
                            IllegalArgumentException("unknown device type in API response (${deviceReference.type})")
                        )
                    else ->
                        ApiResult.Success(
                            RegisteredDevice(serviceReference, deviceReference)
                        )
                }
            } else {
                // Non-2xx responses are turned into an error result by parseFailedResponse, and
                // nothing is dispatched.
                ApiResult.parseFailedResponse(response)
            }
        // Dispatching runs on the main dispatcher, and the result is returned from inside this
        // block, so the caller resumes only after both actions have been dispatched.
        return withContext(dispatchers.mainDispatcher) {
            if (result is ApiResult.Success) {
                successDispatcher?.dispatch(
                    ServiceAction.DidUpdateService(
                        result.data.service.id,
                        result.data.service
                    )
                )

                // The service update is dispatched before the device info. With no
                // successDispatcher both calls are skipped, but the success is still returned.
                successDispatcher?.dispatch(
                    DeviceInfoAction.DidUpdateDeviceInfo(
                        result.data.device.id,
                        result.data.device
                    )
                )
            }
            result
        }
    }
}
