/*
 * Drives the device setup chooser: it exposes which sock and camera setup options are enabled, and
 * it starts each setup flow by dispatching actions to the shared store. On creation it dispatches
 * AylaSetupAction.ResetRegistration, then collects the store's state flow in viewModelScope. Each
 * state is mapped to a UiState, and distinctUntilChanged filters it before it reaches the private
 * flow. Each open or start method first dispatches BeginDeviceSetup with a device or plan state
 * and a navigation action, then dispatches the navigation to the flow's first screen.
 */
package app.setup2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.PrileNixAnalytics
import app.analytics.EntryPoint
import app.navigation.Destination
import app.state.AccountState
import app.state.SockFlavor
import app.state2.Store
import app.state3.AppState2
import com.galbelia.galbelia.navigation.DeviceSetupAction
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.redux.SockSetupAction
import com.galbelia.smartsock.ayla.state.AylaSetupAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * isCareApp and isDreamApp are fixed at construction and copied into every UiState; isCareApp also
 * gates the V3 option.
 */
class SetupViewModel2 constructor(
    val isCareApp: Boolean,
    val isDreamApp: Boolean,
    private val store: Store<AppState2>
) : ViewModel() {
    private var _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState())

    /**
     * The read-only view of the same flow, so observers see every value written by updateUiState.
     */
    val uiState: StateFlow<UiState> = _uiState

    init {
        // Dispatched once per instance, before the state collection is launched.
        store.dispatch(AylaSetupAction.ResetRegistration)
        // Worked example: sockV3Enabled false, smartSock3SetupEnabled true and isCareApp true give
        // sockV3Enabled true, but isCareApp false gives false. Both flag values use as Boolean,
        // which throws if a value is not a Boolean.
        store.stateFlow.map {
            // Sock V3 setup is offered only in the care app, when enabled by preferences or remote config.
            UiState(
                isCareApp,
                (it.core.sharedPreferencesState.sockV3Enabled || it.core.remoteConfigState.smartSock3SetupEnabled) && isCareApp,
                isDreamApp,
                it.cam.featureFlags.enableV2Camera.value as Boolean,
                it.sock.featureFlagState.dreamOnboarding.value as Boolean
            )
        }
            .distinctUntilChanged()
            .onEach { updateUiState(it) }
            .launchIn(viewModelScope)
    }

    /**
     * Setup UI observable state.
     */
    data class UiState(
        val sockV2Enabled: Boolean = false,
        val sockV3Enabled: Boolean = false,
        val sockVDreamEnabled: Boolean = false,
        val cameraV2Enabled: Boolean = false,
        val dreamTutorialExperienceEnabled: Boolean = false
    )

    private fun updateUiState(uiState: UiState) {
        _uiState.value = uiState
    }

    /**
     * Returns true to mark the back press as consumed after navigating to the default state.
     */
    fun onBackConsumed(): Boolean {
        store.dispatch(
            NavigationAction.ShowFullScreen(
                Destination.DefaultState()
            )
        )
        return true
    }

    fun openHelpScreen() {
        store.dispatch(
            NavigationAction.ShowFullScreen(
                Destination.SockDreamTutorialIntro
            )
        )
    }

    fun resetSockWifiSetup() {
        store.dispatch(SockSetupAction.ResetSockWifiSetup())
    }

    /**
     * The free and paid camera setups differ only in the plan state passed to BeginDeviceSetup and
     * CameraTutorial, and in the screen shown next: Onboarding here, AccountSetup for the paid
     * plan.
     */
    fun openSetupCameraFreePlan() {
        val planState = AccountState.PlanState.FreePlanState
        store.dispatch(
            DeviceSetupAction.BeginDeviceSetup(
                planState,
                NavigationAction.ShowFullScreen(Destination.CameraTutorial(planState)),
            )
        )
        store.dispatch(
            NavigationAction.ShowFullScreen(Destination.Onboarding)
        )
    }

    fun openSetupCameraPaidPlan() {
        val planState = AccountState.PlanState.PaidPlanState
        store.dispatch(
            DeviceSetupAction.BeginDeviceSetup(
                planState,
                NavigationAction.ShowFullScreen(Destination.CameraTutorial(planState)),
            )
        )
        store.dispatch(
            NavigationAction.ShowFullScreen(Destination.AccountSetup)
        )
    }

    /**
     * Registers V2State with PairingSuccess, then shows ChildProfileDone.
     */
    fun openSetupSockV2() {
        val sockLegacy = AccountState.ApiVersionState.V2State
        store.dispatch(
            DeviceSetupAction.BeginDeviceSetup(
                sockLegacy,
                NavigationAction.ShowFullScreen(Destination.PairingSuccess)
            )
        )
        store.dispatch(NavigationAction.ShowFullScreen(Destination.ChildProfileDone))
    }

    /**
     * Uses a default SockFlavor; onSetupStarted builds the same V3State but with isDream = true.
     */
    fun openSetupSockV3() {
        val sockCurrent = AccountState.ApiVersionState.V3State(
            SockFlavor()
        )
        store.dispatch(
            DeviceSetupAction.BeginDeviceSetup(
                sockCurrent,
                NavigationAction.ShowFullScreen(Destination.SockSetupComplete),
            )
        )
        store.dispatch(
            NavigationAction.ShowFullScreen(Destination.Tutorial1)
        )
    }

    /**
     * entryPoint may be null and is passed to analytics unchanged. The dreamOnboarding flag picks
     * the first screen: true shows ProfileSelect, and false shows Tutorial1, the same screen the
     * standard V3 flow opens.
     */
    fun onSetupStarted(entryPoint: EntryPoint?) {
        val sockDream = AccountState.ApiVersionState.V3State(
            SockFlavor(isDream = true)
        )
        store.dispatch(
            DeviceSetupAction.BeginDeviceSetup(
                sockDream,
                NavigationAction.ShowFullScreen(Destination.NotificationsOff),
            )
        )
        // Logged after BeginDeviceSetup is dispatched and before any navigation.
        createEntryState().logPairingStarted(entryPoint)

        // Reads the flag from store.state, while createEntryState reads it from
        // store.stateFlow.value.
        if (store.state.sock.featureFlagState.dreamOnboarding.value as Boolean) {
            store.dispatch(NavigationAction.ShowFullScreen(Destination.ProfileSelect))
        } else {
            store.dispatch(NavigationAction.ShowFullScreen(Destination.Tutorial1))
        }
    }

    /**
     * Builds a new analytics object on each call, seeded with the current dreamOnboarding flag.
     */
    private fun createEntryState(): PrileNixAnalytics {
        return PrileNixAnalytics(
            store.stateFlow.value.sock.featureFlagState.dreamOnboarding.value as Boolean
        )
    }
}
