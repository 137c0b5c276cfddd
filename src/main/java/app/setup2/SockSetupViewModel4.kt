/*
 * Turns the shared store's app state into screen content and an optional dialog for the device
 * setup screen, and sends setup and navigation actions back to the store. Each store emission
 * passes through buildUiState, which picks a dialog and content and then records the setup state
 * and dialog it saw, so the next emission can tell whether the setup state changed. Dialogs for a
 * changed setup state take priority, while an unchanged state keeps the earlier dialog unless a
 * location or Wi-Fi prompt is due. The public methods are user commands that dispatch actions;
 * their results come back through the store rather than being returned.
 */
package app.setup2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.models.BaseSetupResult
import app.models.SetupDevice
import app.models.SetupResult
import app.models.SetupState
import app.camera.debug.NetworkState
import app.camera.debug.WifiStateProvider
import app.navigation.DeepLinkAction
import app.navigation.Destination
import app.state.AccountState
import app.state2.Action
import app.state2.Store
import app.state3.AppState2
import com.galbelia.galbelia.R
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.navigation.SupportChatAction
import com.galbelia.galbelia.redux.SockSetupAction
import com.galbelia.smartsock.ayla.state.AylaSetupAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class SockSetupViewModel4(
    private val store: Store<AppState2>,
    private val networkStateProvider: WifiStateProvider,
) : ViewModel() {
    /**
     * Devices left after filtering from the last DevicesFound state; null until then, and kept for
     * later states that have no device list of their own.
     */
    private var setupDevices: List<SetupDevice>? = null
    /**
     * Stays 0 until restartSetup is called, so before that the timeout dialog always takes its
     * plain variant.
     */
    private var sdkVersion: Int = 0
    /**
     * Each prompt flag is set when its dialog is built and is never cleared here, so each prompt
     * appears at most once per view model.
     */
    private var hasShownLocationPrompt = false
    private var hasShownWifiPrompt = false
    /**
     * Remembered between emissions so that navigation and dialog choices fire only when the setup
     * state changes.
     */
    private var lastSetupState: SetupState? = null
    /**
     * Dialog returned by the last build; it is kept on screen while the setup state is unchanged,
     * until retry clears it.
     */
    private var lastDialog: DialogToShow? = null

    private val mutableUiState: MutableStateFlow<UiState> = MutableStateFlow(UiState(UiContent.Idle))
    val uiState: StateFlow<UiState> = mutableUiState.asStateFlow()
    init {
        // The mapping runs once per store emission and can dispatch actions and set prompt flags,
        // while distinctUntilChanged drops UiState values equal to the current one.
        store.stateFlow
            .map { buildUiState(it) }
            .distinctUntilChanged()
            .onEach { setUiState(it) }
            .launchIn(viewModelScope)
    }

    /**
     * Tells the setup flow to abort, then navigates to the default screen; it always returns true.
     */
    fun abort(): Boolean {
        store.dispatch(AylaSetupAction.Abort)
        store.dispatch(NavigationAction.ShowFullScreen(Destination.DefaultState()))

        return true
    }

    /**
     * The setup state has not changed, so resolveDialog returns a due location or Wi-Fi prompt or
     * else this cleared null, which dismisses the old dialog.
     */
    fun retry() {
        lastDialog = null
        setUiState(buildUiState(store.stateFlow.value))
    }

    fun connectToDevice(device: SetupDevice) {
        // Records the chosen device in the app's setup state before asking the setup flow to
        // connect to it.
        store.dispatch(SockSetupAction.UpdateSetupState(device))
        store.dispatch(AylaSetupAction.ConnectToDevice(device))
    }

    fun openDeviceScreen() {
        // V2 accounts go to the support chat screen and V3 accounts to the tutorial screen; any
        // other or missing device type returns without dispatching.
        val action = when(currentDeviceType()) {
            is AccountState.ApiVersionState.V2State -> {
                NavigationAction.ShowFullScreen(Destination.SupportChat)
            }
            is AccountState.ApiVersionState.V3State -> {
                NavigationAction.ShowFullScreen(Destination.Tutorial5)
            }
            else -> return
        }

        store.dispatch(action)
    }

    fun dispatchDialogAction(dialogAction: Action) {
        store.dispatch(dialogAction)
    }

    /**
     * Stores the SDK level used by the timeout dialog, then resets registration and starts a new
     * scan, in that order.
     */
    fun restartSetup(sdkVersion: Int) {
        this.sdkVersion = sdkVersion
        store.dispatch(AylaSetupAction.ResetRegistration)
        store.dispatch(AylaSetupAction.ScanForDevices)
    }

    private fun buildUiState(appState: AppState2): UiState {
        val setupState = appState.sock.aylaState.aylaSetupState

        // resolveDialog and contentForSetupState compare against lastSetupState and lastDialog,
        // so they have to run before the next two lines overwrite them.
        val dialog = resolveDialog(setupState)
        val content = contentForSetupState(setupState, appState.app.sockSetupState.isChangeWifiFlow)

        lastSetupState = setupState
        lastDialog = dialog

        return UiState(
            content = content,
            dialogToShow = dialog
        )
    }

    private fun contentForSetupState(aylaSetupState: SetupState, isChangeFlow: Boolean): UiContent {
        return when {
            // map runs before distinctUntilChanged, so this branch runs on every store emission
            // while the state stays ConnectedToDevice. Both actions are dispatched only when the
            // setup state has changed.
            aylaSetupState is SetupState.ConnectedToDevice -> {
                if (aylaSetupState != lastSetupState) {
                    // Reads the feature flag from the store's current value instead of the
                    // appState being mapped, so the destination depends on the state at dispatch
                    // time.
                    val destination = if (store.stateFlow.value.sock.featureFlagState.dreamOnboarding.value) {
                        Destination.TermsOfService
                    } else {
                        Destination.AlertsOn
                    }

                    store.dispatch(SockSetupAction.UpdateSetupState(aylaSetupState.device))
                    store.dispatch(NavigationAction.ShowFullScreen(destination))
                }

                UiContent.Idle
            }

            // Content is Idle while scanning and after connecting, whatever devices were found
            // earlier.
            aylaSetupState is SetupState.ScanningForDevices -> {
                UiContent.Idle
            }
            aylaSetupState is SetupState.DevicesFound -> {
                setupDevices = filterDevices(aylaSetupState.devices)
                contentForDevices(isChangeFlow)
            }

            else -> contentForDevices(isChangeFlow)
        }
    }

    private fun contentForDevices(isChangeFlow: Boolean): UiContent {
        val devices = setupDevices

        // For example, filtering that leaves an empty list while the change-Wi-Fi flow is on gives
        // NoDevicesFound(canSkip = false); outside that flow canSkip is true.
        return if (devices.isNullOrEmpty()) {
            UiContent.NoDevicesFound(!isChangeFlow)
        } else {
            UiContent.DevicesFound(devices)
        }
    }

    /**
     * Called for every emission, so the location or Wi-Fi prompt is checked even when the setup
     * state has not moved.
     */
    private fun resolveDialog(aylaSetupState: SetupState): DialogToShow? {
        val locationAndWifiDialog = locationOrWifiDialog()

        if (aylaSetupState == lastSetupState) {
            // With the same state, a newly due location or Wi-Fi prompt replaces the held dialog;
            // otherwise the previous dialog is returned again.
            return locationAndWifiDialog ?: lastDialog
        }

        val setupStateDialog = dialogForSetupState(aylaSetupState)

        // On a state change, a setup error dialog takes priority over the location and Wi-Fi
        // prompts.
        return if (setupStateDialog != null) setupStateDialog else locationAndWifiDialog ?: lastDialog
    }

    private fun dialogForSetupState(aylaSetupState: SetupState): DialogToShow? {
        val state = networkStateProvider.networkState()
        // Only an Error whose error is a DeviceFailure yields a dialog; every other state, and any
        // other kind of error, gives null.
        val error = (aylaSetupState as? SetupState.Error)?.error as? SetupResult.DeviceFailure

        if (error != null) {
            when (error.errorType) {
                BaseSetupResult.FieldAppWithDevBase,
                BaseSetupResult.EuropeAppWithDevBase -> return DialogToShow(
                    titleResId = R.string.sock_wrong_app_title,
                    textResId = R.string.sock_non_dev_app_with_dev_base,
                    positiveButtonResId = R.string.chat_customer_support,
                    positiveAction = SupportChatAction.StartSupportCall,
                )
                BaseSetupResult.DevAppWithFieldBase,
                BaseSetupResult.DevAppWithEuropeBase -> return DialogToShow(
                    titleResId = R.string.sock_wrong_app_title,
                    textResId = R.string.sock_dev_app_with_non_dev_base,
                    positiveButtonResId = R.string.okay,
                )
                BaseSetupResult.EuropeAppWithFieldBase,
                BaseSetupResult.FieldAppWithEuropeBase -> return DialogToShow(
                    titleResId = R.string.sock_cant_use_device_in_region_title,
                    textResId = R.string.sock_cant_use_device_in_region,
                    positiveButtonResId = R.string.okay,
                )
                BaseSetupResult.Timeout -> {
                    val connectedSsid = (state as? NetworkState.Connected)?.ssid
                    // True only when the phone is connected to a network whose SSID starts with
                    // one of the listed prefixes; any other network state leaves it false.
                    val ssidAboutVersion35 = connectedSsid != null &&
                            (connectedSsid.startsWith("Owlet-") ||
                                    connectedSsid.startsWith("Owlet-3-") ||
                                    connectedSsid.startsWith("Owlet-S-"))
                    // For example, a matching SSID with sdkVersion 29 takes the first dialog
                    // below; with the default 0, or with any other SSID, the plain timeout dialog
                    // is used.
                    val shouldAsk = ssidAboutVersion35 && sdkVersion >= 29

                    return if (shouldAsk) {
                        DialogToShow(
                            titleResId = R.string.attention,
                            textResId = R.string.sock_failed_to_connect_to_device_timeout_android_q,
                            positiveButtonResId = R.string.sock_failed_to_connect_to_device_timeout_android_q_button,
                            positiveAction = NavigationAction.ShowFullScreen(Destination.ReviewPrompt),
                        )
                    } else {
                        DialogToShow(
                            titleResId = R.string.attention,
                            textResId = R.string.sock_failed_to_connect_to_device_timeout,
                            positiveButtonResId = R.string.ok,
                            positiveAction = NavigationAction.ShowFullScreen(Destination.PrivacyPolicy),
                        )
                    }
                }
                else -> {}
            }
        }

        // Reached by DeviceFailure error types that no branch above handles, and also by the ones
        // the empty else branch lets through.
        return if (error != null) DialogToShow(
            titleResId = R.string.attention,
            textResId = R.string.sock_failed_to_connect_to_device_unknown,
            positiveButtonResId = R.string.ok,
            positiveAction = NavigationAction.ShowFullScreen(Destination.PrivacyPolicy),
        ) else null
    }

    /**
     * Matching is case-sensitive: V2 keeps SSIDs containing neither listed fragment, V3 keeps
     * those containing either, and an unknown device type yields an empty list.
     */
    private fun filterDevices(devices: Array<SetupDevice>): List<SetupDevice> {
        return when (currentDeviceType()) {
            is AccountState.ApiVersionState.V2State -> devices.filter {
                !it.ssid.contains("Owlet-3-", ignoreCase = false) &&
                        !it.ssid.contains("Owlet-S-", ignoreCase = false)
            }
            is AccountState.ApiVersionState.V3State -> devices.filter {
                it.ssid.contains("Owlet-3-", ignoreCase = false) ||
                        it.ssid.contains("Owlet-S-", ignoreCase = false)
            }
            else -> emptyList()
        }
    }

    /**
     * Null when the navigation state's device type is not an ApiVersionState, which makes the
     * callers take their fallback branches.
     */
    private fun currentDeviceType(): AccountState.ApiVersionState? {
        return store.stateFlow.value.app.navigationState.deviceSetupState.deviceType as? AccountState.ApiVersionState
    }

    private fun setUiState(newState: UiState) {
        mutableUiState.value = newState
    }

    private fun locationOrWifiDialog(): DialogToShow? {
        val wifiState = networkStateProvider.networkState()
        // Wi-Fi off and no connection both count as wrong Wi-Fi; an unknown SSID is treated as
        // location being off.
        val wrongWifi = (wifiState is NetworkState.WifiDisabled) || (wifiState is NetworkState.Disconnected)
        val locationDisabled = wifiState is NetworkState.UnknownSsid

        return when {
            // The location prompt is checked first, so when both prompts are due only it is shown
            // on this call.
            locationDisabled && !hasShownLocationPrompt -> {
                hasShownLocationPrompt = true

                DialogToShow(
                    titleResId = R.string.location_disabled,
                    textResId = R.string.location_ssid_sock,
                    positiveButtonResId = R.string.location_yes,
                    positiveAction = NavigationAction.OpenIntent(DeepLinkAction.Cancel),
                )
            }

            wrongWifi && !hasShownWifiPrompt -> {
                hasShownWifiPrompt = true

                DialogToShow(
                    titleResId = R.string.not_connected,
                    textResId = currentDeviceType()?.chooseThreeWay(
                        v2Value = R.string.go_to_wifi_settings_sock,
                        v3Value = R.string.go_to_wifi_settings_sock,
                        dreamValue = R.string.go_to_wifi_settings_dream_sock,
                    ) ?: R.string.go_to_wifi_settings_sock,
                    positiveButtonResId = R.string.wifi_settings,
                    negativeButtonResId = R.string.ok,
                    positiveAction = NavigationAction.OpenIntent(DeepLinkAction.Done),
                )
            }
            else -> null
        }
    }

    /**
     * Data class equality lets distinctUntilChanged in init skip repeated emissions with the same
     * content and dialog.
     */
    data class UiState(
        val content: UiContent,
        val dialogToShow: DialogToShow? = null,
    )

    sealed class UiContent {
        object Idle : UiContent()

        data class NoDevicesFound(
            val canSkip: Boolean,
        ): UiContent()

        data class DevicesFound(
            val devices: List<SetupDevice>,
        ): UiContent()
    }

    /**
     * Holds string resource ids and an optional action to dispatch, so the screen builds the
     * dialog and passes the action to dispatchDialogAction.
     */
    data class DialogToShow(
        val titleResId: Int,
        val textResId: Int,
        val positiveButtonResId: Int,
        val negativeButtonResId: Int? = null,
        val positiveAction: Action? = null,
    )
}
