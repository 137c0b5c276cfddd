/*
 * Runs the sock-pairing screen. A three-value state flow starts Pending, and every store emission
 * re-checks the selected sock while the state is still Pending. A coroutine job serves as the
 * timeout: it starts when the screen is shown or retried, is cancelled when pairing succeeds or
 * the user moves on, and otherwise sets TimedOut. While the state is TimedOut, store updates
 * trigger no checks until a retry relaunches the timer. Button handlers dispatch navigation,
 * settings or help-link actions depending on the current state and the store.
 */
package app.setup2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.logging3.LogRouter
import app.models.SmartSockDevice
import app.navigation.DeepLinkAction
import app.navigation.Destination
import app.onboarding2.OnboardingStep
import app.state.AccountState
import app.state.AppReducer
import app.state.DeviceRegistry
import app.state2.Store
import app.state3.AppState2
import com.galbelia.galbelia.navigation.DeviceSetupAction
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.smartsock.sock.SmartDeviceSettingUpdateAction
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import sock.state.DeviceSettingChange
import sock.state.SockSessionState

/**
 * Tracks whether the selected sock has been paired, checking on every store update
 * while pending, and reports a timeout once the pairing timer expires.
 */
class SockPairingViewModel(
    private val store: Store<AppState2>,
    private val pairingTimeout: Long = 20_000 // ms after which pairing expires
) : ViewModel() {
    /**
     * Holds the running timeout coroutine. It is null until first started, and a cancelled or
     * finished job counts as not running.
     */
    private var job: Job? = null

    private val mutableState =
        MutableStateFlow<PairingState>(PairingState.Pending)
    val state: StateFlow<PairingState> = mutableState.asStateFlow()

    /**
     * Collection runs in viewModelScope, so it stops when the view model is cleared.
     */
    init {
        store.stateFlow.onEach {
            if (mutableState.value == PairingState.Pending) {
                checkPairing()
            }
        }.launchIn(viewModelScope)
    }

    sealed class PairingState {
        object Pending : PairingState()
        object TimedOut : PairingState()
        object Paired : PairingState()
    }

    /**
     * Returns true when the sock for the setup DSN is paired. On success it cancels the timer and
     * sets Paired, which stops the init collector from calling it again.
     */
    private fun checkPairing():Boolean {
        // If already paired, we don't need to do anything
        if (mutableState.value == PairingState.Paired) {
            return true
        }
        // Get the device ID for this "pairing information"
        val sdsn = store.stateFlow.value.app.sockSetupState.dsn

        // Get the device settings for the sock device
        val device = findSockDevice(store.stateFlow.value.sock.smartSocks, sdsn)

        // Get the state of the pairing
        val pairingState = device?.respirationRate

        LogRouter.logInfo(
            "sock_pairing",
            mapOf(
                "connectionStatus" to "${device?.sockVersion}",
                "sockConnection" to "${device?.respirationRate}",
                "dsn" to "${device?.dsn}"
            )
        )

        // A missing device gives a null value, which matches neither constant, so the result is
        // false.
        val paired = pairingState == SmartSockDevice.PairingState.Paired.value ||
                pairingState == SmartSockDevice.PairingState.PairedAndConnected.value
        if (paired) {
            LogRouter.logInfo(
                "sock_pairing",
                mapOf(
                    "success" to "Sock is paired: ${sdsn}!"
                )
            )
            cancelPairingTimer()
            mutableState.value = PairingState.Paired
        }
        return paired
    }

    private fun navigateToSetupScreen() {
        val screen = if (needsWifiCheck()) {
            // Show the Wifi Check screen when the conditions for it are met
            "PrileNixTutorialWifiCheckFragment"
        } else {
            "lets-connect-the-base"
        }
        store.dispatch(NavigationAction.ShowFullScreen(Destination.BackToNamedState(screen)))
    }

    private fun startPairingTimeout() {
        // Prevents a second timer from starting while one is still waiting, for example on
        // repeated onScreenShown calls.
        if (job?.isActive != true) {
            // If pairing was done, then we don't need to start the timer
            if (checkPairing()) return
            // Start the timer
            job = viewModelScope.launch {
                // Moving from TimedOut back to Pending lets the store-driven checks in init run
                // again.
                mutableState.value = PairingState.Pending
                // With the default of 20_000 ms, the state turns TimedOut 20 seconds after launch
                // unless the job is cancelled first.
                delay(pairingTimeout)
                mutableState.value = PairingState.TimedOut
            }
        }
    }

    private fun updateSockSettings() {
        val sockDeviceDsn = store.stateFlow.value.app.sockSetupState.dsn
        store.dispatch(
            SmartDeviceSettingUpdateAction.UpdateSockSettings(
                dsn = sockDeviceDsn,
                sockUpdate = DeviceSettingChange.UpdateSetting,
            )
        )
    }

    private fun needsWifiCheck(): Boolean {
        // Any other device type, including null, makes the cast null and the result false.
        val accountState = store.stateFlow.value.app.navigationState.deviceSetupState.deviceType as? AccountState.ApiVersionState
        val isBuildTargetDS = accountState?.isPrimaryFlavor() ?: false
        return isBuildTargetDS && store.stateFlow.value.sock.featureFlagState.dreamOnboarding.value
    }

    fun navigateNext() {
        val destination = if (needsWifiCheck()) {
            // Check if the sock was paired from the TV flow
            val isPairingFromTV = AppReducer.getChildMonitorees(
                store.stateFlow.value.core.firebaseDatabase
            ).isEmpty()
            // An empty child-monitoree list counts as pairing from the TV flow and leads to
            // CameraSetupCancelled instead of Home.
            if (isPairingFromTV) Destination.CameraSetupCancelled else Destination.Home
        } else {
            // Clears the OTA follow-up flag before the navigation to the OTA updating screen is
            // dispatched.
            store.dispatch(
                DeviceSetupAction.SetOtaUpdateInSetupNeedsFollowup(
                    null
                )
            )
            Destination.SockSetupOtaUpdatingV3(
                OnboardingStep.None
            )
        }
        store.dispatch(NavigationAction.ShowFullScreen(destination))
    }

    fun onActionClicked() {
        when (mutableState.value) {
            // Pending proceeds just like Paired, so the user can move on before pairing is
            // confirmed. The timer is cancelled first so it cannot set TimedOut afterwards.
            PairingState.Pending, PairingState.Paired -> {
                cancelPairingTimer()
                updateSockSettings()
                navigateToSetupScreen()
            }
            // After a timeout the button acts as a retry: it re-checks pairing and starts a new
            // wait.
            PairingState.TimedOut ->
                startPairingTimeout()
        }
    }

    fun openIntent() {
        // The help link is read from remote config at click time.
        val url = store.stateFlow.value.core.remoteConfigState.helpLinks.dream_sock_pairing_help

        store.dispatch(NavigationAction.OpenIntent(DeepLinkAction.OpenLink(url)))
    }

    fun onScreenShown() {
        startPairingTimeout()
    }

    fun onRetryClicked() {
        startPairingTimeout()
    }

    /**
     * Cancelling leaves the state unchanged, so Pending stays Pending and is still re-checked on
     * store updates.
     */
    fun cancelPairingTimer() {
        job?.cancel()
    }

    /**
     * The as? cast yields null both when no device matches and when the match is not a
     * SockSessionState.
     */
    private fun findSockDevice(deviceRegistry: DeviceRegistry, dsn: String): SockSessionState? {
        return deviceRegistry.findByDsn(dsn = dsn) as? SockSessionState
    }
}
