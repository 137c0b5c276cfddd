/*
 * Turns the shared store's app state into a small screen state for sock device setup, and sends
 * navigation, registration and analytics actions back to the store. In init, the store's state
 * flow passes through mapState, which watches the Ayla setup state for changes. On those changes
 * it records the registered DSN and base station details in private fields and picks a SetupState,
 * and changed results are written to the public state flow. After registration completes while the
 * screen is still Idle, each later store update tries to find the device's service in the Firebase
 * state until a service key is found. The private fields are shared between mapState's nested
 * functions and the public methods.
 */
package app.setup2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.PrileNixAnalytics
import app.analytics.PrileNixType
import app.state3.AppState2 as AppState
import app.models.SetupState as AylaSetupState
import com.galbelia.galbelia.navigation.DeviceSetupAction
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.redux.SockSetupAction
import com.galbelia.smartsock.ayla.state.AylaSetupAction
import app.network.exhaustive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.logging3.LogRouter
import app.util.findServiceByDeviceKey
import app.state.AccountState
import app.state.AppState as FirebaseState
import app.state2.Store
import app.navigation.DeepLinkAction
import app.navigation.Destination

/**
 * isCareApp and isDreamApp decide, in stateForDeviceType, which device versions and flavors finish
 * setup on this screen and which only have their DSN passed on.
 */
class SockSetupViewModel3(
    private val isCareApp: Boolean,
    private val isDreamApp: Boolean,
    private val store: Store<AppState>
) : ViewModel() {

    private var baseStationId: String? = null
    private var baseStationModel: String? = null
    private var aylaState: AylaSetupState? = null
    /**
     * registrationComplete and serviceKeyUpdated together gate the service key lookup in mapState:
     * it runs only while the first is true and the second is false.
     */
    private var registrationComplete: Boolean = false
    private var serviceKeyUpdated: Boolean = false
    /**
     * Stays empty until a RegistrationCompleted state arrives, and is cleared again when a new
     * RegisteringDevice state arrives.
     */
    private var registeredDsn: String = ""

    /**
     * Changed to ReportShare by resolveRegisteredState when the registered device is a primary
     * flavor; otherwise showNextScreen uses the default.
     */
    private var nextScreen: Destination = Destination.DefaultNextScreen

    sealed class SetupState {
        object Registered : SetupState()
        object Idle : SetupState()
        object Done : SetupState()
        object ReadyToConnect : SetupState()
        object Error : SetupState()
    }

    private val mutableState = MutableStateFlow<SetupState>(SetupState.Idle)
    val state: StateFlow<SetupState> = mutableState

    init {
        // mapState starts each step from mutableState.value, so writing results back here lets the
        // next store update build on the latest screen state; distinctUntilChanged skips writes of
        // a state equal to the current one.
        store.stateFlow.mapState().distinctUntilChanged().onEach { state -> setState(state) }
            .launchIn(viewModelScope)
    }

    /**
     * In Error, back retries registration instead of leaving; every other state shows the default
     * screen. It always returns true, so the caller treats back as handled.
     */
    fun onBackPressed(): Boolean {
        when (mutableState.value) {
            is SetupState.Error -> retryRegistration()
            is SetupState.Registered,
            SetupState.Idle,
            SetupState.ReadyToConnect,
            SetupState.Done -> showScreen(Destination.DefaultState())
        }.exhaustive
        return true
    }

    fun openDeviceIntent() {
        val intent = DeepLinkAction.OpenLink(store.stateFlow.value.core.remoteConfigState.helpLinks.dream_sock_pairing_help)
        store.dispatch(NavigationAction.OpenIntent(intent))
    }

    /**
     * Resets first and then registers the setupDevice that is currently in the store's sock setup
     * state.
     */
    fun restartRegistration() {
        store.dispatch(AylaSetupAction.ResetRegistration)
        store.dispatch(AylaSetupAction.RegisterDevice(store.stateFlow.value.app.sockSetupState.setupDevice))
    }


    fun retryRegistration() {
        restartRegistration()
    }

    fun showNextScreen() {
        showScreen(nextScreen)
    }

    private fun createSetupTracker(): PrileNixAnalytics {
        // The dreamOnboarding feature flag decides whether the tracker is created with analytics
        // enabled.
        val analyticsEnabled = store.stateFlow.value.sock.featureFlagState.dreamOnboarding.value
        return PrileNixAnalytics(analyticsEnabled)
    }

    private fun showScreen(screen: Destination) {
        store.dispatch(NavigationAction.ShowFullScreen(screen))
    }

    private fun setState(state: SetupState) {
        mutableState.value = state
    }

    // Turns store updates into screen states, reacting when the Ayla setup state changes.
    private fun StateFlow<AppState>.mapState(): Flow<SetupState> {

        // Only called after RegistrationCompleted has set registeredDsn, so the DSN sent is the
        // one just registered.
        fun updateSockDsn() {
            store.dispatch(SockSetupAction.UpdateDsn(registeredDsn))
        }

        // Returns Registered once a service key is found and dispatched, or null so the caller
        // keeps its current state and tries again on the next store update.
        fun resolveRegisteredState(firebaseState: FirebaseState): SetupState.Registered? {
            // Finds the Firebase device whose dsn equals registeredDsn; when none matches, orEmpty
            // turns the missing key into an empty string, and that key is still used for the
            // lookups below.
            val key = firebaseState.devices.keys.firstOrNull {
                firebaseState.devices[it]?.dsn == registeredDsn
            }.orEmpty()

            val device = firebaseState.devices[key]

            LogRouter.logInfo(
                "sock_registration", mapOf(
                    "registeredDsn" to registeredDsn,
                    "firebaseDevicesDsn" to firebaseState.devices.values.map { it.dsn },
                    "firebaseDevicesId (deviceKey)" to firebaseState.devices.values.map { it.id },
                    "services (deviceKey)" to firebaseState.services.values.map { it.deviceKey }
                )
            )

            val serviceKey = findServiceByDeviceKey(firebaseState, key)?.id
            return if (serviceKey != null) {
                LogRouter.logInfo(
                    "sock_registration",
                    mapOf("success" to "Sock service key was updated: $serviceKey")
                )
                // Setting this flag stops the lookup in mapState from running again on later
                // updates.
                serviceKeyUpdated = true
                store.dispatch(SockSetupAction.UpdateSockServiceKey(serviceKey))
                store.dispatch(DeviceSetupAction.SetServiceKey(serviceKey))

                val deviceInfo = device?.info
                // Only a primary-flavor device logs the registration event and redirects
                // nextScreen to ReportShare; missing model or id values are logged with
                // placeholder text.
                if (deviceInfo is AccountState.ApiVersionState && deviceInfo.isPrimaryFlavor()) {
                    val analytics = createSetupTracker()
                    analytics.logBaseStationRegistered(
                        baseStationModel ?: "baseStationModelNotFound",
                        baseStationId ?: "baseStationIdentifierNotFound"
                    )
                    nextScreen = Destination.ReportShare
                }

                SetupState.Registered
            } else {
                LogRouter.logError(
                    "sock_registration",
                    mapOf("info" to "Sock service key is missing")
                )
                null
            }
        }

        // Examples: a V2 device in the dream app gives Done. A primary V3 device in the care app
        // gives ReadyToConnect, and in other apps it dispatches the DSN and returns null. A
        // non-primary V3 device in the dream app shows EmptyState and gives Error. A null type,
        // which includes a failed cast, gives null.
        fun stateForDeviceType(deviceType: AccountState.ApiVersionState?): SetupState? {
            return when (deviceType) {
                is AccountState.ApiVersionState.V2State -> {
                    when {
                        isDreamApp -> SetupState.Done
                        else -> {
                            updateSockDsn()
                            null
                        }
                    }
                }
                is AccountState.ApiVersionState.V3State -> {
                    when {
                        deviceType.isPrimaryFlavor() -> {
                            when {
                                isCareApp -> SetupState.ReadyToConnect
                                else -> {
                                    updateSockDsn()
                                    null
                                }
                            }
                        }
                        else -> {
                            updateSockDsn()
                            when {
                                isDreamApp -> {
                                    showScreen(Destination.EmptyState)
                                    SetupState.Error
                                }
                                else -> null
                            }
                        }
                    }
                }
                null -> null
            }
        }

        // Looks up the device by registeredDsn the same way as resolveRegisteredState, but it only
        // logs analytics and does not change state.
        fun handleError(firebaseState: FirebaseState, error: AylaSetupState.Error) {
            val key = firebaseState.devices.keys.firstOrNull {
                firebaseState.devices[it]?.dsn == registeredDsn
            }.orEmpty()

            val device = firebaseState.devices[key]
            val info = device?.info
            if (info is AccountState.ApiVersionState.V3State) {
                // The failure is only logged when the flavor maps to a PrileNixType and is the
                // primary flavor. Other devices are skipped silently.
                PrileNixType.values().firstOrNull { it.sockFlavor == info.flavor }?.let { sockType ->
                    if (info.isPrimaryFlavor()) {
                        createSetupTracker().logBaseStationRegistrationFailed(
                            error.error.toString(),
                            sockType
                        )
                    }
                }
            }
        }

        val upstream = this
        // A hand-written flow: each upstream AppState produces exactly one emitted SetupState,
        // computed from the last published state.
        return object : Flow<SetupState> {
            override suspend fun collect(collector: FlowCollector<SetupState>) {
                upstream.collect(object : FlowCollector<AppState> {
                    override suspend fun emit(value: AppState) {
                        var currentState = mutableState.value
                        // Despite its name, oldAylaState holds the Ayla state from the incoming
                        // update; aylaState holds the last one seen.
                        val oldAylaState = value.sock.aylaState.aylaSetupState
                        // The transition logic runs only when the Ayla state differs from the last
                        // one seen, so repeated store updates with the same setup state do not
                        // dispatch again.
                        if (oldAylaState != aylaState) {
                            aylaState = oldAylaState
                            LogRouter.logInfo(
                                "sock_registration",
                                mapOf("aylaSetupState" to oldAylaState::class.simpleName.toString())
                            )
                            when (oldAylaState) {
                                is AylaSetupState.RegistrationCompleted -> {
                                    val deviceType = oldAylaState.deviceType as? AccountState.ApiVersionState
                                    registeredDsn = oldAylaState.dsn
                                    registrationComplete = true
                                    baseStationId = oldAylaState.baseStationIdentifier
                                    baseStationModel = oldAylaState.baseStationModel

                                    // A null result keeps the current state, which leaves the
                                    // Idle-based lookup below free to run.
                                    currentState = stateForDeviceType(deviceType) ?: currentState
                                }
                                is AylaSetupState.RegisteringDevice -> {
                                    // A new registration attempt clears the flags and the DSN so
                                    // the lookup below cannot run with data from an earlier
                                    // device.
                                    serviceKeyUpdated = false
                                    registrationComplete = false
                                    registeredDsn = ""
                                    currentState = SetupState.Idle
                                }
                                is AylaSetupState.Error -> {
                                    handleError(value.core.firebaseDatabase, oldAylaState)

                                    currentState = SetupState.Error
                                }
                                else -> {
                                    // nop
                                }
                            }
                        }

                        // Example: after RegistrationCompleted for a V2 device in the care app,
                        // stateForDeviceType returns null and the state stays Idle, so this lookup
                        // runs at once and on every later update until a service key is found.
                        if (currentState == SetupState.Idle
                            && registrationComplete
                            && !serviceKeyUpdated
                        ) {
                            // Registration finished without a DSN, so no device can be matched and
                            // the screen moves to Error.
                            if (registeredDsn.isEmpty()) {
                                LogRouter.logError(
                                    "sock_registration",
                                    mapOf("error" to "Sock is registered but DSN is empty")
                                )
                                currentState = SetupState.Error
                            } else {
                                LogRouter.logInfo(
                                    "sock_registration",
                                    mapOf("success" to "Sock is registered: $registeredDsn")
                                )
                                currentState = resolveRegisteredState(value.core.firebaseDatabase)
                                    ?: currentState
                            }
                        }

                        // Emits even when the state has not changed; distinctUntilChanged in init
                        // filters out repeats.
                        collector.emit(currentState)
                    }
                })
            }
        }
    }
}
