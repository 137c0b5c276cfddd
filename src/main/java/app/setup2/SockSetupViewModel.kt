/*
 * Drives a sock device's settings screen from a shared store. It watches the store's user and sock
 * state, builds a UiUpdates snapshot for the device and service chosen by setDeviceAndService, and
 * publishes it through state. User actions either dispatch store actions (navigation, device
 * setup, removal) or change local fields (busy, pendingAction) and then call refreshState, because
 * local changes alone never make the store flow emit. startSetup turns wellness alerts off on the
 * device and waits up to 15 seconds for the sock to report sleep tracking disabled, showing a busy
 * state meanwhile. The keys must be set before startSetup, since the sock getter throws when the
 * device is missing.
 */
package app.setup2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.state.AccountState
import app.state.AppState as FirebaseState
import app.state.getChildMonitorees
import app.network.DispatcherProvider
import app.util.findFirstServiceForDevice
import app.util.findMonitoreeByServiceKey
import app.util.getCameraForDevice
import app.navigation.Destination
import sock.state.SleepFeatureState
import sock.state.SockDevice2
import sock.state.SockState
import app.state3.AppState2
import app.state2.Store

import com.galbelia.galbelia.R
import com.galbelia.galbelia.navigation.DeviceSetupAction
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.notifications.NotificationsAction
import com.galbelia.galbelia.redux.SockSetupAction
import com.galbelia.owletcore.firebase.AccountManagementAction
import com.galbelia.owletcore.firebase.getServiceUserKey

import kotlin.coroutines.resume

import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * Holds the selected device and service keys plus UI-only flags; every screen value comes from
 * updateUiState, which runs both on store emissions and through refreshState.
 */
class SockSetupViewModel(
    private val store: Store<AppState2>,
    private val dispatchers: DispatcherProvider
) : ViewModel() {

    /**
     * Starts as IdleState and keeps it until updateUiState finds the selected device with an
     * ApiVersionState info; onWellnessAlertToggle does nothing while the state is still idle.
     */
    private val mutableState: MutableStateFlow<UiState> = MutableStateFlow(UiState.IdleState)
    val state: StateFlow<UiState> = mutableState.asStateFlow()

    /**
     * Set only by setDeviceAndService and used by every method as the lookup key into the user's
     * devices and services maps.
     */
    private var deviceKey: String = ""
    private var serviceKey: String = ""
    /**
     * Cached from the camera's sleepTracking on each update, falling back to NotSupported when no
     * camera matches the device.
     */
    private var sockStatus = SleepFeatureState.NotSupported
    /**
     * True while verifySockConnection waits for the device; it turns the wellness row into Busy
     * unless that row is hidden.
     */
    private var busy = false
    /**
     * Carried into each UiUpdates so the screen can show a one-off prompt; only clearPendingAction
     * resets it to NoAction.
     */
    private var pendingAction: PendingAction = PendingAction.NoAction

    init {
        // distinctUntilChanged compares the (user, sock) pair, so unrelated store changes do not
        // rebuild the UI; collection runs in viewModelScope and stops when the view model is
        // cleared.
        store.stateFlow
            .map { it.core.user to it.sock }
            .distinctUntilChanged()
            .onEach { (firebaseState, sockState) ->
                updateUiState(firebaseState, sockState)
            }
            .launchIn(viewModelScope)
    }

    /**
     * Rebuilds the whole UiUpdates from the given store slices and the local fields, then replaces
     * state; a result equal to the current one is not re-emitted, because UiUpdates compares by
     * value.
     */
    private fun updateUiState(
        firebaseState: FirebaseState,
        sockState: SockState
    ) {
        val service = firebaseState.services[serviceKey]
        val monitorees = firebaseState
            .getChildMonitorees()
            .values
            .toList()
        val serviceUserKey = service?.getServiceUserKey()
        // The monitoree is the child whose id equals the service's user key; a missing service or
        // no match leaves it null, which changes the title and the shown name.
        val monitoree = monitorees.find { it.id == serviceUserKey }
        val device = firebaseState.devices[deviceKey]
        val camera = sockState.getCameraForDevice(device)
        // Returns without touching state when the device is unknown or its info is not an
        // ApiVersionState, so the previous UI stays on screen.
        val info = device?.info as? AccountState.ApiVersionState ?: return
        sockStatus = camera?.sleepTracking ?: SleepFeatureState.NotSupported

        // All four conditions must hold; for example a V3 device with the feature flag on but a
        // camera reporting NotSupported keeps the row hidden.
        val showWellnessAlert =
            info is AccountState.ApiVersionState.V3State &&
                    sockState.featureFlagState.wellnessAlerts.value &&
                    sockStatus != SleepFeatureState.NotSupported &&
                    info.flavor.supportsWellnessAlerts()
        // Order matters: Invisible wins over Busy, so a hidden row stays hidden even while a
        // request is in flight, and Busy wins over the device's reported status.
        val wellnessAlertsUi = when {
            !showWellnessAlert -> WellnessAlertState.Invisible
            busy -> WellnessAlertState.Busy
            sockStatus == SleepFeatureState.Enabled -> WellnessAlertState.Enabled
            else -> WellnessAlertState.Disabled
        }

        // The title pair depends on whether a child is linked to the service, and info.choose
        // picks one entry of that pair.
        val pageTitle: Int = when {
            monitoree == null -> info.choose(
                R.string.device_profile_sock_title,
                R.string.device_profile_dream_sock_title
            )
            else -> info.choose(
                R.string.babys_smart_sock,
                R.string.babys_dream_sock
            )
        }

        val deviceDrawable: Int = info.chooseThreeWay(
            R.drawable.smart_sock_with_base_v2,
            R.drawable.smart_sock_with_base_v3,
        )

        // device cannot be null here, because the early return above already required its info.
        mutableState.value = UiState.UiUpdates(
            pageTitle = pageTitle,
            monitoreeName = monitoree?.firstName,
            currentDsn = device!!.dsn,
            deviceDrawable = deviceDrawable,
            isNotificationSensitivityEnabled = info is AccountState.ApiVersionState.V2State,
            wellnessAlerts = wellnessAlertsUi,
            wellnessAlertStateStringResource = when (wellnessAlertsUi) {
                WellnessAlertState.Enabled -> R.string.on
                WellnessAlertState.Disabled -> R.string.off
                WellnessAlertState.Invisible -> R.string.off
                // Busy is only set while alerts are being switched off, so it shows the
                // turning-off text.
                WellnessAlertState.Busy -> R.string.wellness_alert_turning_off
            },
            action = pendingAction,
        )
    }

    /**
     * Looks up the selected device, then the sock keyed by its dsn; throws IllegalStateException
     * if either is missing or the sock is not a SockDevice2.
     */
    private val sock: SockDevice2 get() {
        val device = store.state.core.user.devices[deviceKey]
            ?: error("sock not initialized")
        val smartSock = store.state.sock.smartSocks[device.dsn] as? SockDevice2
        return smartSock ?: error("sock not initialized")
    }

    fun startSetup() {
        verifySockConnection()
    }

    /**
     * Must run before startSetup and the other actions; the immediate refresh fills state without
     * waiting for a store emission.
     */
    fun setDeviceAndService(deviceKey: String, serviceKey: String) {
        this.deviceKey = deviceKey
        this.serviceKey = serviceKey
        refreshState()
    }

    /**
     * Disabled leads to the education screen; any other state asks for confirmation using the
     * linked child's first name, and nothing happens when no child is linked.
     */
    fun onWellnessAlertToggle() {
        val state = mutableState.value as? UiState.UiUpdates ?: return

        when {
            state.wellnessAlerts == WellnessAlertState.Disabled ->
                store.dispatch(NavigationAction.ShowFullScreen(Destination.OpportunisticNotificationEducation(deviceKey)))

            else -> {
                val monitoree = findMonitoreeByServiceKey(store.state.core.user, serviceKey)
                if (monitoree != null) {
                    pendingAction = PendingAction.ShowWellnessAlertConfirmDisable(monitoree.firstName)
                    this.refreshState()
                }
            }
        }
    }

    /**
     * Call once the screen has handled action, otherwise the same prompt is carried into every
     * later UiUpdates.
     */
    fun clearPendingAction() {
        pendingAction = PendingAction.NoAction
        this.refreshState()
    }

    /**
     * Reads sock first, so a missing device throws before busy is set; then requests alerts off
     * and waits for the device to confirm.
     */
    private fun verifySockConnection() {
        val smartSock = sock
        busy = true
        this.refreshState()
        viewModelScope.launch(dispatchers.ioDispatcher) {
            val res = withTimeoutOrNull(15_000L) {
                // A false result from the request ends the wait at once with false.
                if (!smartSock.setWellnessAlertsEnabled(false)) {
                    return@withTimeoutOrNull false
                }
                else {
                    // The continuation resumes on the first dataFlow emission after which
                    // sleepTracking reads Disabled; the isActive check prevents a second resume,
                    // which would throw.
                    return@withTimeoutOrNull suspendCancellableCoroutine { continuation ->
                        // Resumes once the sock reports sleep tracking as disabled
                        smartSock.dataFlow
                            .map {
                                if (continuation.isActive && smartSock.sleepTracking == SleepFeatureState.Disabled)
                                    continuation.resume(true)
                            }
                            .launchIn(this@launch)
                    }
                }
            }
            withContext(dispatchers.mainDispatcher) {
                busy = false
                // res is null on timeout and false on a refused request; either sets
                // ClearedAction, while true only clears busy.
                if (res != true) {
                    pendingAction = PendingAction.ClearedAction
                }
                this@SockSetupViewModel.refreshState()
            }
        }
    }

    /**
     * Needed after changing busy or pendingAction, since those fields live outside the store and
     * never trigger the flow started in init.
     */
    private fun refreshState() {
        updateUiState(
            store.state.core.user,
            store.state.sock
        )
    }

    /**
     * Picks the next screen from the device's API version, with the third choice depending on the
     * dreamOnboarding flag; returns quietly for an unknown device.
     */
    fun startDeviceSetup() {
        val device = store.state.core.user.devices[deviceKey]
        val info = device?.info as? AccountState.ApiVersionState ?: return
        val nextDestination = info.chooseThreeWay(
            Destination.HelpCenter,
            Destination.Tutorial3,
            if (store.state.sock.featureFlagState.dreamOnboarding.value) {
                Destination.ProfileCreated
            } else {
                Destination.Tutorial3
            },
        )
        // BeginDeviceSetup carries the device info together with a ShowFullScreen action for this
        // device's profile screen; the navigation to nextDestination is dispatched last, after the
        // service key and change-WiFi flag.
        store.dispatch(
            DeviceSetupAction.BeginDeviceSetup(
                info,
                NavigationAction.ShowFullScreen(
                    Destination.DeviceSockProfile(
                        deviceKey,
                        serviceKey
                    )
                )
            )
        )
        store.dispatch(DeviceSetupAction.SetServiceKey(serviceKey))
        store.dispatch(SockSetupAction.UpdateIsChangeWiFi(true))
        store.dispatch(NavigationAction.ShowFullScreen(nextDestination))
    }

    /**
     * Dispatches a full-screen navigation to DefaultState, the same destination
     * removeDeviceFromAccount ends on.
     */
    fun showRemoveDeviceDialog() {
        store.dispatch(NavigationAction.ShowFullScreen(Destination.DefaultState()))
    }

    /**
     * Does nothing unless a service for the device, the device itself and the signed-in user id
     * are all found. Notifications are removed by the stored serviceKey, while the account removal
     * uses the id of the first service found for the device.
     */
    fun removeDeviceFromAccount() {
        val service = store.state.core.user.findFirstServiceForDevice(
            deviceKey
        )
        val serviceId = service?.id ?: return
        val device = store.state.core.user.devices[deviceKey]
            ?: return
        val accountId = store.state.core.userId ?: return
        store.dispatch(NotificationsAction.Remove(serviceKey))
        store.dispatch(
            AccountManagementAction.RemoveDeviceFromAccount(
                accountId,
                serviceId,
                device.info,
                device.id,
                device.dsn,
            )
        )
        store.dispatch(NavigationAction.ShowFullScreen(Destination.DefaultState()))
    }

    /**
     * Only dispatches a full-screen navigation to Dashboard; no local state changes.
     */
    fun showSockSetupHelp() {
        store.dispatch(NavigationAction.ShowFullScreen(Destination.Dashboard))
    }

    fun showSetupIntro() {
        store.dispatch(NavigationAction.ShowFullScreen(Destination.CameraSetupCancelled))
    }

    /**
     * IdleState lasts only until the first successful update, because updateUiState is the only
     * writer and it always writes a UiUpdates.
     */
    sealed class UiState {
        object IdleState : UiState()

        /**
         * pageTitle, deviceDrawable and wellnessAlertStateStringResource hold Android resource
         * ids.
         */
        class UiUpdates(
            val pageTitle: Int,
            val monitoreeName: String?,
            val currentDsn: String,
            val deviceDrawable: Int,
            val isNotificationSensitivityEnabled: Boolean,
            val wellnessAlerts: WellnessAlertState,
            val wellnessAlertStateStringResource: Int,
            val action: PendingAction,
        ) : UiState() {
            /**
             * Value equality over all eight fields lets the StateFlow drop a new snapshot that
             * equals the current one instead of emitting it again.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) {
                    return true
                }
                if (other !is UiUpdates) {
                    return false
                }
                if (pageTitle != other.pageTitle) {
                    return false
                }
                if (monitoreeName != other.monitoreeName) {
                    return false
                }
                if (currentDsn != other.currentDsn) {
                    return false
                }
                if (deviceDrawable != other.deviceDrawable) {
                    return false
                }
                if (isNotificationSensitivityEnabled != other.isNotificationSensitivityEnabled) {
                    return false
                }
                if (wellnessAlerts != other.wellnessAlerts) {
                    return false
                }
                if (wellnessAlertStateStringResource != other.wellnessAlertStateStringResource) {
                    return false
                }
                if (action != other.action) {
                    return false
                }
                return true
            }

            /**
             * Combines the same eight fields as equals with the usual 31 multiplier, counting a
             * null name as 0, so equal snapshots hash equally.
             */
            override fun hashCode(): Int {
                var result = pageTitle.hashCode()
                result = 31 * result + (monitoreeName?.hashCode() ?: 0)
                result = 31 * result + currentDsn.hashCode()
                result = 31 * result + deviceDrawable.hashCode()
                result = 31 * result + (if (isNotificationSensitivityEnabled) 1 else 0)
                result = 31 * result + wellnessAlerts.hashCode()
                result = 31 * result + wellnessAlertStateStringResource.hashCode()
                result = 31 * result + action.hashCode()
                return result
            }

            override fun toString(): String {
                return "UiUpdates(pageTitle=" + pageTitle + ", monitoreeName=" + monitoreeName +
                        ", currentDsn=" + currentDsn + ", deviceDrawable=" + deviceDrawable +
                        ", isNotificationSensitivityEnabled=" + isNotificationSensitivityEnabled +
                        ", wellnessAlerts=" + wellnessAlerts +
                        ", wellnessAlertStateStringResource=" + wellnessAlertStateStringResource +
                        ", action=" + action + ")"
            }
        }
    }

    /**
     * Invisible hides the row, and Busy marks a disable request still in flight.
     */
    enum class WellnessAlertState {
        Invisible,
        Enabled,
        Disabled,
        Busy,
    }

    sealed class PendingAction {
        object NoAction : PendingAction()
        /**
         * Set when the disable request fails or no confirmation arrives within the timeout.
         */
        object ClearedAction : PendingAction()
        /**
         * Because this is a data class, two prompts for the same child name compare equal and do
         * not cause a re-emit.
         */
        data class ShowWellnessAlertConfirmDisable(val childName: String) : PendingAction()
    }
}
