/*
 * Runs the step that puts a sock on a wifi network, then turns the store's setup progress into
 * screen states. On creation it reads the access point, setup device and network info from store
 * state and dispatches the connect action. From then on it watches the setup state, maps each
 * value to a ViewState and publishes only non-null, changed results through state. User actions
 * dispatch abort, retry or navigation actions to the store. Two methods log analytics through a
 * helper built from a feature flag.
 */
package app.setup2

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.PrileNixAnalytics
import app.analytics.PrileNixType
import sock.state.SockDevice2 as PrileNix
import app.logging3.LogRouter
import app.models.NetworkSetupError
import app.models.SetupResult
import app.models.SetupState
import app.navigation.DeepLinkAction
import app.navigation.Destination
import app.network.exhaustive
import app.state2.Store
import app.state3.AppState2 as AppState
import com.galbelia.galbelia.R
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.redux.SockSetupAction
import com.galbelia.smartsock.ayla.state.AylaSetupAction
import app.state.AccountState
import java.util.HashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class SockSetupViewModel2(
    private val store: Store<AppState>
) : ViewModel() {

    /**
     * Starts as Idle until the first mapped setup state arrives; only this class writes it, and
     * views read it through state.
     */
    private val viewState = MutableStateFlow<ViewState>(ViewState.Idle)
    val state: StateFlow<ViewState> = viewState

    init {
        // mapState runs on every store emission, and its dispatches run there too. A null result
        // means an unhandled setup state, so it is dropped and the screen keeps its last state.
        store.stateFlow.map { mapState(it.sock.aylaState.aylaSetupState) }
            .distinctUntilChanged()
            .onEach {
                if (it != null) {
                    this.viewState.value = it
                }
            }
            .launchIn(viewModelScope)

        // Earlier setup steps must have filled all three values, because a null one throws while
        // the view model is being constructed.
        val scannedAccessPoint = store.stateFlow.value.app.sockSetupState.accessPoint ?:
            throw IllegalStateException("null accessPoint during wifi connect")
        val setupDevice = store.stateFlow.value.app.sockSetupState.setupDevice ?:
            throw IllegalStateException("null setupDevice during wifi connect")
        val networkInfo = store.stateFlow.value.app.sockSetupState.networkInfo ?:
            throw IllegalStateException("null networkInfo during wifi connect")

        store.dispatch(
            AylaSetupAction.ConnectDeviceToNetwork(
                setupDevice,
                scannedAccessPoint,
                networkInfo.password
            )
        )
    }

    data class DialogToShow(
        @StringRes val textResId: Int,
        @StringRes val positiveButtonResId: Int
    )

    sealed class ViewState {
        object Idle : ViewState()

        /**
         * dismissDialog can clear dialogToShow while errorResId stays, so the error text remains
         * on screen.
         */
        data class Failed(
            @StringRes val errorResId: Int,
            val dialogToShow: DialogToShow? = null
        ) : ViewState()

        /**
         * A null instructionsResId marks the change-wifi flow, where no registration hint is
         * shown.
         */
        data class Connected(
            @StringRes val instructionsResId: Int?
        ) : ViewState()
    }

    fun dismissDialog() {
        val viewState = viewState.value
        // Only Failed can carry a dialog, so in any other state nothing changes.
        if (viewState !is ViewState.Failed) return
        this.viewState.value = viewState.copy(dialogToShow = null)
    }

    private fun abortSetup() {
        // Abort is dispatched before navigation, so setup is stopped before the screen returns to
        // access point selection.
        store.dispatch(AylaSetupAction.Abort)
        store.dispatch(
            NavigationAction.ShowFullScreen(
                Destination.BackToNamedState("PrileNixSetupSelectBaseAccessPointFragment")
            )
        )
    }

    fun onBackPressed() {
        // Back aborts setup only after a failure; from Idle or Connected it just navigates to the
        // default state.
        when (viewState.value) {
            is ViewState.Failed -> abortSetup()
            else -> store.dispatch(NavigationAction.ShowFullScreen(Destination.DefaultState()))
        }
    }

    fun selectSockFlavor() {
        val registeredSock = findRegisteredSock()

        // a missing sock or flavor is still matched against the types' flavors
        val flavor = (registeredSock?.deviceType as? AccountState.ApiVersionState.V3State)?.flavor
        // If no PrileNixType has a matching flavor, the method returns and nothing is logged.
        val type = PrileNixType.values().find { it.sockFlavor == flavor } ?: return
        val helper = createSetupHelper()
        helper.logWifiConnectionFailed(type)
    }

    fun openSockProfile() {
        // In the change-wifi flow the sock already exists, so the user returns to its profile;
        // otherwise they go home.
        val destination = if (isDeviceOnNetwork()) {
            Destination.BackToNamedState("sock-profile-fragment")
        } else Destination.Home
        store.dispatch(NavigationAction.ShowFullScreen(destination))
    }

    fun retryWifiPassword() {
        // mapConnectionFailure sets this flag, and it is true only after an InvalidCredentials
        // failure. For example, a wrong password sends the user back to the password screen, while
        // any other failure aborts setup.
        if (!store.stateFlow.value.app.sockSetupState.invalidCredentials) {
            abortSetup()
        } else {
            store.dispatch(AylaSetupAction.WaitForWifiPasswordRetry)
            store.dispatch(
                NavigationAction.ShowFullScreen(
                    Destination.BackToNamedState("PrileNixSetupWifiPasswordFragment")
                )
            )
        }
    }

    private fun mapState(setupState: SetupState): ViewState? {
        return when (setupState) {
            is SetupState.ConnectingDeviceToNetwork -> ViewState.Idle
            is SetupState.DeviceConnectedToNetwork -> connectedState()
            is SetupState.Error -> mapConnectionFailure(setupState)
            else -> null
        }
    }

    private fun findRegisteredSock(): PrileNix? {
        val dsn = store.stateFlow.value.app.sockSetupState.dsn
        // An empty DSN is logged and treated as no registered sock; a matching device that is not
        // a PrileNix also yields null.
        if (dsn == "") {
            LogRouter.logError("sock_registration_dream", mapOf("error" to "Sock is registered but DSN is empty"))
            return null
        }

        // Returns the first device whose DSN matches.
        return store.stateFlow.value.sock.devices.devices
            .find { it.dsn == dsn } as? PrileNix
    }

    private fun mapConnectionFailure(
        connectionFailure: SetupState.Error
    ): ViewState? {
        return when (val result = connectionFailure.error) {
            is SetupResult.NetworkFailure -> {
                // Clearing the flag first and setting it again only for InvalidCredentials makes
                // it reflect just the latest network failure.
                store.dispatch(SockSetupAction.UpdateInvalidCredentials(false))
                when (result.networkFailed) {
                    NetworkSetupError.InvalidCredentials -> {
                        store.dispatch(SockSetupAction.UpdateInvalidCredentials(true))
                        ViewState.Failed(R.string.wifi_connection_failed_message)
                    }
                    // NotInLanMode is shown as a success with the same Connected state.
                    NetworkSetupError.NotInLanMode -> connectedState()
                    // This is the only failure that also offers a dialog, pointing the user to
                    // system settings.
                    NetworkSetupError.FailedToReconnectToOriginalNetwork -> {
                        LogRouter.logError(
                            "Sock setup - wifi reconnection failure",
                            HashMap<String, String>()
                        )
                        ViewState.Failed(
                            R.string.wifi_connection_failed_to_reconnect_message,
                            DialogToShow(
                                R.string.cant_find_device_wifi_connected_to_base,
                                R.string.sock_manual_wifi_goto_system_settings
                            )
                        )
                    }

                    // These four errors share one message and show no dialog.
                    NetworkSetupError.Unknown,
                    NetworkSetupError.FailedToConfirmDeviceNetworkConnection,
                    NetworkSetupError.DisconnectedFromDevice,
                    NetworkSetupError.NotEnoughPermissions ->
                        ViewState.Failed(R.string.wifi_connection_failed_to_confirm_message)
                }.exhaustive
            }
            else -> null
        }
    }

    private fun connectedState(): ViewState {
        // For example, isChangeWifiFlow true gives Connected(null), and false gives
        // Connected(next_well_get_registered).
        val instructionsResId = if (isDeviceOnNetwork()) {
            null
        } else R.string.next_well_get_registered

        return ViewState.Connected(instructionsResId)
    }

    private fun isDeviceOnNetwork(): Boolean =
        store.stateFlow.value.app.sockSetupState.isChangeWifiFlow

    private fun createSetupHelper(): PrileNixAnalytics {
        // A new helper is built on each call from the current value of the dreamOnboarding flag.
        return PrileNixAnalytics(store.stateFlow.value.sock.featureFlagState.dreamOnboarding.value)
    }

    fun openIntent() {
        store.dispatch(NavigationAction.OpenIntent(DeepLinkAction.Done))
    }

    fun confirmSetup() {
        val helper = createSetupHelper()
        helper.logWifiConnected()
    }

}
