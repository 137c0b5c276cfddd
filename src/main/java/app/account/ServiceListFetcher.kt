/*
 * Fetches one account's services and derives two collections from them: service references and
 * device references. performCall maps the response through ServiceListMapper. On success it
 * dispatches a services action and then a devices action on the main dispatcher. It then returns
 * the same result, and error results go back without any dispatch.
 */
package app.account

import app.api.ServicesApi
import app.network.DispatcherProvider
import app.remote.ApiResult
import app.remote.ServicesAndDevices
import app.remote.SuspendCall
import com.galbelia.api.ApiListServicesResponse
import com.galbelia.owletcore.account.api.toDeviceReference
import com.galbelia.owletcore.account.api.toReference
import com.galbelia.owletcore.firebase.objects.DeviceInfoAction
import com.galbelia.owletcore.firebase.objects.ServiceAction
import kotlinx.coroutines.withContext

class ServiceListFetcher(private val accountId: String, private val servicesApi: ServicesApi, private val successDispatcher: ActionDispatcher, private val dispatchers: DispatcherProvider = DispatcherProvider()): SuspendCall<ServicesAndDevices>() {
    object ServiceListMapper: (ApiListServicesResponse) -> ServicesAndDevices {
        override fun invoke(input: ApiListServicesResponse): ServicesAndDevices {
            // Every service yields a service reference, but mapNotNull drops services whose
            // toDeviceReference returns null; for example, three services with one null give three
            // services and two devices.
            return ServicesAndDevices(services = input.services.map { it.toReference() }, devices = input.services.mapNotNull { it.toDeviceReference() })
        }
    }

    override suspend fun performCall(): ApiResult<ServicesAndDevices> {
        val apiResult = ApiResult.mapResponse(servicesApi.listServices(accountId = accountId), successMapper = ServiceListMapper)
        return with (withContext(dispatchers.mainDispatcher) {
            apiResult.also { result ->
                when (result) {
                    is ApiResult.Success -> {
                        // Services are dispatched before devices. In both maps associateBy keeps
                        // the last entry for a repeated id.
                        successDispatcher.dispatch(ServiceAction.DidUpdateAllServices(result.data.services.associateBy { it.id }))
                        successDispatcher.dispatch(DeviceInfoAction.DidUpdateAllDevices(result.data.devices.associateBy { it.id }))
                    }
                    is ApiResult.GeneralError -> { }
                    is ApiResult.NetworkError -> {  }
                }
            }
        }) { this }
    }
}
