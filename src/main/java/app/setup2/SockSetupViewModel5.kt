/*
 * Drives the sock access-point step of device setup from the shared store. The init block passes
 * every AppState2 emission through SetupStateFlow, drops consecutive duplicates and writes the
 * result to stateFlow for as long as viewModelScope is active. The public methods only read the
 * store's current value and dispatch actions: searchAccessPoints starts a scan, selectAccessPoint
 * records the chosen access point and moves forward, and connectBase aborts setup and navigates
 * back.
 */
package app.setup2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.models.AccessPoint
import app.models.SetupState
import app.navigation.Destination
import app.state.AccountState
import app.state2.Store
import app.state3.AppState2
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.redux.SockSetupAction
import com.galbelia.smartsock.ayla.state.AylaSetupAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SockSetupViewModel5(private val store: Store<AppState2>) : ViewModel() {

    /**
     * Written only by the collector started in init.
     */
    private val stateFlow = MutableStateFlow<SockSetupState>(SockSetupState.Idle)
    val state: StateFlow<SockSetupState>
        get() = stateFlow

    /**
     * distinctUntilChanged compares with equals, so an AccessPointsFound holding an equal list is
     * not written again.
     */
    init {
        SetupStateFlow(store.stateFlow)
            .distinctUntilChanged()
            .onEach { stateFlow.value = it }
            .launchIn(viewModelScope)
    }

    /**
     * Does nothing while a scan is already running or when no setup device is stored.
     */
    fun searchAccessPoints() {
        if (store.stateFlow.value.sock.aylaState.aylaSetupState is SetupState.SearchingForDeviceAccessPoints) {
            return
        }

        val device = store.stateFlow.value.app.sockSetupState.setupDevice
        if (device != null) {
            store.dispatch(AylaSetupAction.SearchForDeviceAccessPoints(device))
        }
    }

    /**
     * When the device type is not an ApiVersionState the destination is ReviewSent. Otherwise
     * choose receives ReviewSent and a second value that is HistoryLoaded only when the
     * dreamOnboarding flag is on, so with the flag off both arguments are ReviewSent.
     */
    fun selectAccessPoint(accessPoint: AccessPoint) {
        val nextDestination = (store.stateFlow.value.app.navigationState.deviceSetupState.deviceType as? AccountState.ApiVersionState)?.let {
            val previousDestination = Destination.ReviewSent
            val fullscreenDestination = if (store.stateFlow.value.sock.featureFlagState.dreamOnboarding.value) {
                Destination.HistoryLoaded
            } else {
                previousDestination
            }
            it.choose(nonDreamValue = previousDestination, dreamValue = fullscreenDestination)
        } ?: Destination.ReviewSent

        // The access point is stored and the invalid-credentials flag is cleared before navigation
        // is dispatched.
        store.dispatch(SockSetupAction.UpdateAccessPoint(accessPoint))
        store.dispatch(SockSetupAction.UpdateInvalidCredentials(false))
        store.dispatch(NavigationAction.ShowFullScreen(nextDestination))
    }

    fun navigateToCompleteSetup() {
        store.dispatch(NavigationAction.ShowFullScreen(Destination.HistoryEmpty))
    }


    /**
     * Setup is aborted before the destination is read. Always returns true, and falls back to
     * PairingSuccess when the device type is not an ApiVersionState.
     */
    fun connectBase(): Boolean {
        store.dispatch(AylaSetupAction.Abort)

        // With dreamOnboarding off, dreamValue equals v3Value.
        val nextDestination = (store.stateFlow.value.app.navigationState.deviceSetupState.deviceType as? AccountState.ApiVersionState)?.chooseThreeWay(
            v2Value = Destination.BackToNamedState("lets-connect-the-base-v2"),
            v3Value = Destination.BackToNamedState("lets-connect-the-base"),
            dreamValue = if (store.stateFlow.value.sock.featureFlagState.dreamOnboarding.value) {
                Destination.BackToNamedState("PrileNixTutorialWifiCheckFragment")
            } else {
                Destination.BackToNamedState("lets-connect-the-base")
            }
        ) ?: Destination.PairingSuccess
        store.dispatch(NavigationAction.ShowFullScreen(nextDestination))

        return true
    }



    /**
     * Idle covers both an ongoing search and any unhandled setup state, while Empty covers both an
     * empty result and an error.
     */
    sealed class SockSetupState {
        object Idle: SockSetupState()
        object Empty: SockSetupState()
        data class AccessPointsFound(val accessPoints: List<AccessPoint>): SockSetupState()
    }





    /**
     * Emits one value for every upstream state. For example, DeviceHasAccessPoints with an empty
     * list gives Empty, and the same state with two access points gives AccessPointsFound with
     * both. Error gives Empty, and a search or any other setup state gives Idle.
     */
    private class SetupStateFlow(
        private val upstream: Flow<AppState2>
    ) : Flow<SockSetupViewModel5.SockSetupState> {
        override suspend fun collect(collector: FlowCollector<SockSetupViewModel5.SockSetupState>) {
            upstream
                .collect { state ->
                    val next = when (val setup = state.sock.aylaState.aylaSetupState) {
                        is SetupState.SearchingForDeviceAccessPoints -> SockSetupViewModel5.SockSetupState.Idle
                        is SetupState.DeviceHasAccessPoints -> {
                            if (setup.accessPoints.isEmpty()) {
                                SockSetupViewModel5.SockSetupState.Empty
                            } else {
                                SockSetupViewModel5.SockSetupState.AccessPointsFound(setup.accessPoints)
                            }
                        }
                        is SetupState.Error -> SockSetupViewModel5.SockSetupState.Empty
                        else -> SockSetupViewModel5.SockSetupState.Idle
                    }

                    // Repeated values are emitted here too; they are filtered out only in init.
                    collector.emit(next)
                }
        }
    }


}
