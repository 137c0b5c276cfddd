/*
 * Implements DeviceApi by building and returning a SuspendCall for each request, choosing the kind
 * of call from the cleoServices claim in the store state. When the claim is set, calls go through
 * the services or profiles API and get a StoreDispatcher so their results can reach the store.
 * When it is not set, removal and registration get a null dispatcher, renames use
 * UpdateDeviceAction, listing reads the store's local database, and unlinking uses
 * SmartSockMigration.
 */
package app.account

import app.api.ApiBundle as OwletApis
import app.api.ServiceType2
import app.remote.ApiResult
import app.remote.DeviceApi
import app.remote.DeviceToRegister
import app.remote.RegisteredDevice
import app.remote.ServicesAndDevices
import app.remote.SuspendCall
import app.state2.Store
import app.state3.AppState2
import app.state3.DefaultStateMapper
import app.usermapper.UserMapperRepository
import com.galbelia.api.ApiServiceDevice
import com.galbelia.owletcore.firebase.Reference
import network.TokenProvider

internal class DeviceRepository(
    private val apiRepository: OwletApis,
    private val store: Store<AppState2>,
    private val userMapperNetworker: UserMapperRepository<AppState2>,
    private val authTokenProvider: TokenProvider,
) : DeviceApi {
    /**
     * Takes the store dispatcher only while the claim is set; otherwise the use case gets null.
     */
    override fun removeDevice(accountId: String, serviceId: String, deviceId: String): SuspendCall<Unit> {
        return UpdateServiceUseCase(
            accountId = accountId,
            serviceId = serviceId,
            deviceId = deviceId,
            servicesApi = apiRepository.servicesApi,
            successDispatcher = if (isCleoServicesEnabled()) StoreDispatcher(store) else null
        )
    }

    /**
     * With the claim set, the rename goes through the services API, using the device's accountKey
     * as the account id. Otherwise UpdateDeviceAction is used. Both paths get a store dispatcher.
     */
    override fun renameDevice(device: Reference.Device, serviceId: String, displayName: String): SuspendCall<Reference.Device> {
        return if (isCleoServicesEnabled()) {
            RenameDeviceUseCase(
                servicesApi = apiRepository.servicesApi,
                serviceId = serviceId,
                accountId = device.accountKey,
                device = device,
                newName = displayName,
                successDispatcher = StoreDispatcher(store)
            )
        }
        else UpdateDeviceAction(device, displayName, StoreDispatcher(store))
    }

    override fun registerDevice(accountId: String, deviceToRegister: DeviceToRegister): SuspendCall<RegisteredDevice> {
        // The claim is read once here, and the same dispatcher, possibly null, is shared by
        // whichever branch matches.
        val dispatcher = if (isCleoServicesEnabled()) StoreDispatcher(store) else null
        return when (deviceToRegister) {
            is DeviceToRegister.CameraV2 -> {
                // CameraV2 passes its registration token to CreateServiceUseCase positionally
                // instead of a serviceDevice, and the create call is wrapped in
                // RegisterCameraV2UseCase.
                RegisterCameraV2UseCase(
                    CreateServiceUseCase(
                        apiRepository.servicesApi,
                        accountId,
                        ServiceType2.CAMERA,
                        deviceToRegister.registrationToken,
                        successDispatcher = dispatcher
                    )
                )
            }

            is DeviceToRegister.Camera -> {
                // Older cameras register by dsn under the CAMERA service type.
                CreateServiceUseCase(
                    apiRepository.servicesApi,
                    accountId,
                    ServiceType2.CAMERA,
                    serviceDevice = ApiServiceDevice.Camera(
                        dsn = deviceToRegister.dsn
                    ),
                    successDispatcher = dispatcher
                )
            }
            is DeviceToRegister.SmartSock -> {
                // SmartSock and its SockV3 and PrileNix variants all use the SOCK type; the
                // ApiServiceDevice subtype differs.
                CreateServiceUseCase(
                    apiRepository.servicesApi,
                    accountId,
                    ServiceType2.SOCK,
                    serviceDevice = ApiServiceDevice.Sock(
                        dsn = deviceToRegister.dsn
                    ),
                    successDispatcher = dispatcher
                )
            }
            is DeviceToRegister.SmartSockV3 -> {
                // SockV3 and PrileNix share the SOCK service type. Only the ApiServiceDevice
                // subtype tells the backend which model it is.
                CreateServiceUseCase(
                    apiRepository.servicesApi,
                    accountId,
                    ServiceType2.SOCK,
                    serviceDevice = ApiServiceDevice.SockV3(
                        dsn = deviceToRegister.dsn
                    ),
                    successDispatcher = dispatcher
                )
            }

            is DeviceToRegister.PrileNix -> {
                CreateServiceUseCase(
                    apiRepository.servicesApi,
                    accountId,
                    ServiceType2.SOCK,
                    serviceDevice = ApiServiceDevice.PrileNix(
                        dsn = deviceToRegister.dsn
                    ),
                    successDispatcher = dispatcher
                )
            }
        }
    }

    /**
     * With the claim set, the list is fetched through the services API and dispatched to the
     * store.
     */
    override fun getServicesAndDevices(accountId: String): SuspendCall<ServicesAndDevices> {
        return if (isCleoServicesEnabled()) ServiceListFetcher(
            accountId,
            apiRepository.servicesApi,
            StoreDispatcher(store)
        ) else {
                // Without the claim, the answer is a snapshot of the local database. toList copies
                // the map values at this moment and drops the keys, so later store changes do not
                // show up in the returned lists.
                val database = store.state.core.database
                SingleResult(
                    ApiResult.Success(
                        ServicesAndDevices(
                            database.services.values.toList(),
                            database.devices.values.toList()
                        )
                    )
                )
        }
    }

    /**
     * With the claim set, unlinking reassigns the service to the profile whose id is monitoreeId.
     * Otherwise it runs SmartSockMigration, which also needs the state mapper, the user-mapper
     * networker and the auth token provider.
     */
    override fun unlinkMonitoree(service: Reference.Service, monitoreeId: String): SuspendCall<Unit> {
        return if (isCleoServicesEnabled()) ReassignServiceToProfile(
            accountId = service.accountKey,
            profileId = monitoreeId,
            serviceId = service.id,
            profilesApi = apiRepository.profilesApi,
            actionDispatcher = StoreDispatcher(store)
        ) else SmartSockMigration(
            monitoreeId = monitoreeId,
            service = service,
            coreMapper = DefaultStateMapper(store),
            userMapperNetworker = userMapperNetworker,
            authTokenProvider = authTokenProvider,
            actionDispatcher = StoreDispatcher(store),
        )
    }

    /**
     * The claim is read from the current state on every call, so a change to it affects the next
     * request.
     */
    private fun isCleoServicesEnabled(): Boolean = store.state.core.claims.cleoServices.value
}
