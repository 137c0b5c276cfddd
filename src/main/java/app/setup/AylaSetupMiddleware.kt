/*
 * Turns setup actions from the store into calls on the setup API, passing a callback that feeds
 * every resulting action back into the same store. Each action is first forwarded to the next
 * dispatcher, so reducers see it before any API work starts. The API's replies then re-enter
 * dispatch as new actions, which is how one setup step chains to the next. Settings such as the
 * backend environment and configuration are read from the current state through coreMapper when
 * each action arrives.
 */
package app.setup

import app.network.DispatcherProvider
import app.network.NetworkInfo as WifiNetworkInfo
import app.remote.DeviceApi
import app.state.AccountState
import app.state2.Action
import app.state2.CoreState
import app.state2.NextDispatcher
import app.state2.StateMapper
import app.state2.Store
import app.state2.StoreMiddleware
import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import com.galbelia.owletcore.firebase.middleware.OwletAuth
import com.galbelia.owletcore.firebase.middleware.OwletFirebaseAuth
import com.galbelia.smartsock.ayla.state.AylaSetupAction
import kotlinx.coroutines.CoroutineScope

class AylaSetupMiddleware<S>(
        private val coreMapper: StateMapper<S, CoreState>,
        private val deviceTypeMapper: StateMapper<S, AccountState>,
        private val setupApi: AylaSetupApi,
        private val owletAuth: OwletAuth = OwletFirebaseAuth(),
        private val serviceUseCaseFactory: () -> DeviceApi,
        private val dispatchers: DispatcherProvider = DispatcherProvider()
) : StoreMiddleware<S> {


    private val scope = CoroutineScope(
            dispatchers.ioDispatcher
    )


    override fun dispatch(
            store: Store<S>,
            action: Action,
            next: NextDispatcher
    ) {
        // Forwarding first means the state already reflects this action when coreMapper reads it
        // below.
        next.dispatch(action)

        // Results from the API are dispatched through the whole store, so they pass through this
        // middleware again and can trigger the next setup step.
        val newDispatch: (AylaSetupAction) -> Unit = { newSetupAction: AylaSetupAction -> store.dispatch(newSetupAction) }
        when {
            action is AylaSetupAction.Abort -> {
                setupApi.abort()
            }
            action is AylaSetupAction.ScanForDevices -> {
                setupApi.scanForDevices(
                        timeoutInSeconds = 10,
                        // only Owlet device access points
                        filter = { scanResult -> scanResult.SSID.startsWith("Owlet-") },
                        onAylaSetupAction = newDispatch
                )
            }

            action is AylaSetupAction.ConnectToDevice -> {
                // The automatic connect uses two retries and a 60-second timeout, with the backend
                // environment taken from the current state.
                setupApi.connectToDevice(
                        action.device,
                        coreMapper.map(store.state).configuration.environment,
                        2,
                        60,
                        newDispatch
                )
            }

            action is AylaSetupAction.ConnectToDeviceManually -> {
                // This is the same call as the automatic connect, but with a 3600-second timeout
                // instead of 60.
                setupApi.connectToDevice(
                        action.device,
                        coreMapper.map(store.state).configuration.environment,
                        2,
                        60 * 60, // 1 hour
                        newDispatch
                )
            }

            action is AylaSetupAction.SearchForDeviceAccessPoints -> {
                setupApi.searchAccessPoints(
                        action.device,
                        2,
                        newDispatch
                )
            }
            action is AylaSetupAction.ConnectDeviceToNetwork -> {
                setupApi.connectDeviceToNetwork(
                        action.device,
                        WifiNetworkInfo(action.accessPoint.ssid, action.password),
                        newDispatch
                )
            }

            // RegisterDevice starts waiting for registration rather than registering directly;
            // 20000 ms is passed as the retry timeout.
            action is AylaSetupAction.RegisterDevice -> {
                setupApi.waitForRegistration(
                        action.device,
                        20000, // 20 seconds
                        newDispatch
                )
            }
            action is AylaSetupAction.DeviceDidFetch -> {
                setupApi.fetchDevice(
                        action.aylaRegistrationCandidate,
                        newDispatch
                )
            }
            action is AylaSetupAction.DeviceDidRegister -> {
                val firebaseApp = coreMapper.map(store.state).getFirebaseApp()
                // Registering details needs the auth token, so the API call waits inside the token
                // callback. Configuration is read from state again there, and a null token is
                // passed through as is.
                owletAuth.getToken(firebaseApp) { token ->
                    setupApi.registerDeviceDetails(
                            action.aylaDevice.dsn,
                            token,
                            action.baseStationIdentifier,
                            action.baseStationModel,
                            coreMapper.map(store.state).configuration,
                            newDispatch
                    )
                }
            }
        }
    }
}
