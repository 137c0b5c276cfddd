/*
 * Renames a device by sending a service update that carries both the old and new display name. The
 * returned service is converted into a device reference, and on success that device is handed to
 * an optional dispatcher on the main dispatcher. The network call and the parsing run in the
 * caller's context, and only the dispatch step switches threads. The result is returned whether or
 * not a dispatcher was supplied.
 */
package app.account

import app.remote.ApiResult
import app.remote.SuspendCall
import app.network.DispatcherProvider
import app.api.ServicesApi
import app.api.FieldUpdate
import com.galbelia.api.ApiServicePatch
import com.galbelia.owletcore.account.api.getApiServiceType
import com.galbelia.owletcore.account.api.toDeviceReference
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.DeviceInfoAction
import kotlinx.coroutines.withContext

class RenameDeviceUseCase(
    private val servicesApi: ServicesApi,
    private val accountId: String,
    private val serviceId: String,
    private val device: Reference.Device,
    private val newName: String,
    private val dispatchers: DispatcherProvider = DispatcherProvider(),
    private val successDispatcher: ActionDispatcher? = null
) : SuspendCall<Reference.Device>() {

    override suspend fun performCall(): ApiResult<Reference.Device> {
        // The service type comes from the device being renamed, and the display name field pairs
        // the device's current name with newName.
        val patch = ApiServicePatch(
            serviceType = device.getApiServiceType(),
            displayName = FieldUpdate.ofString(
                oldValue = device.name,
                newValue = this@RenameDeviceUseCase.newName
            )
        )
        val response = servicesApi.updateService(
            accountId = this.accountId,
            serviceId = this.serviceId,
            apiService = patch
        )

        // A successful HTTP status is not enough: a null body, or a body that does not convert to
        // a device, becomes a GeneralError. A Success therefore always carries a device. Inside
        // this branch the local device shadows the constructor property.
        val result = if (response.isSuccessful) {
            val device = response.body()?.toDeviceReference()
            when (device) {
                null -> ApiResult.GeneralError(exception = IllegalArgumentException("missing device in API response"))
                else -> ApiResult.Success(device)
            }
        } else {
            // Non-success responses are turned into an error result by parseFailedResponse.
            ApiResult.parseFailedResponse<_, Reference.Device>(response)
        }

        // The action is keyed by the id of the device returned by the server, not the input
        // device. A null successDispatcher only skips the dispatch.
        return withContext(dispatchers.mainDispatcher) {
            if (result is ApiResult.Success) {
                this@RenameDeviceUseCase.successDispatcher?.dispatch(
                    DeviceInfoAction.DidUpdateDeviceInfo(result.data.id, result.data)
                )
            }

            return@withContext result
        }
    }
}
