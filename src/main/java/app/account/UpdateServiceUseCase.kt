/*
 * Sends a delete request for the service under the account. Only on success, it then dispatches a
 * service update carrying null and, when a device id was given, a device info update carrying
 * null.
 */
package app.account

import app.api.ServicesApi
import app.network.DispatcherProvider
import app.remote.ApiResult
import app.remote.SuspendCall
import com.galbelia.owletcore.firebase.objects.DeviceInfoAction
import com.galbelia.owletcore.firebase.objects.ServiceAction
import kotlinx.coroutines.withContext

class UpdateServiceUseCase(
    private val accountId: String,
    val serviceId: String,
    val deviceId: String?,
    private val servicesApi: ServicesApi,
    private val dispatchers: DispatcherProvider = DispatcherProvider(),
    private val successDispatcher: ActionDispatcher? = null,
    ): SuspendCall<Unit>() {
    override suspend fun performCall(): ApiResult<Unit> {
        val result = ApiResult.mapUnitResponse(servicesApi.deleteService(accountId,serviceId))
        // The dispatches run on the main dispatcher. With no successDispatcher, nothing is
        // dispatched and the result is returned unchanged.
        return withContext(dispatchers.mainDispatcher) {
            if (result is ApiResult.Success) {
                successDispatcher?.dispatch(ServiceAction.DidUpdateService(serviceId, null))
                // A null deviceId skips the device info update; the service update is still sent.
                deviceId?.let {
                    successDispatcher?.dispatch(DeviceInfoAction.DidUpdateDeviceInfo(it, null))
                }
            }
            result
        }
    }
}
