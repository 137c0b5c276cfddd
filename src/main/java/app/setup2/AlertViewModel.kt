/*
 * Drives a full-screen sock alert: showAlert picks colours, border, icon, texts and paragraphs for
 * an AlertType, publishes them through alertState, and installs a handler object for that type.
 * While the alert is up, every store state is fed to the handler. The handler dismisses the alert
 * once the device's flag is set, its mask reads zero, or the handler's own alarm bit is cleared.
 * Dismissal, from state or from either button, stops the state watch and dispatches navigation to
 * the default screen and to the monitoree; vital alerts first dispatch a sock-settings update. The
 * baby's photo URL loads on the IO dispatcher and is patched into the shown content afterwards.
 */
package app.setup2

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.galbelia.galbelia.R
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.redux.InAppNotificationsAction
import com.galbelia.galbelia.ui.NotificationAnimatedBackgroundLayout.NotificationBorderType
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.smartsock.sock.SmartDeviceSettingUpdateAction
import com.galbelia.smartsock.sock.SmartSockHistoryAction

import alerts.AlertType
import app.camera.debug.MediaUrlResolver
import app.camera.debug.StringResource
import app.models.JsonAdapters
import app.models.SmartSockDevice
import app.navigation.Destination
import app.network.DispatcherProvider
import app.state2.Store
import app.state3.AppState2
import sock.state.DeviceSettingChange
import sock.state.SockDevice2

import kotlin.math.ceil

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn

/**
 * Holds two jobs and the per-alert fields below. alertHandler starts null, so the button callbacks
 * do nothing until showAlert has run.
 */
class AlertViewModel(
    private val store: Store<AppState2>,
    private val imageReferenceLoader: MediaUrlResolver,
    private val dispatchers: DispatcherProvider
) : ViewModel() {

    /**
     * Bulleted holds a bare string resource id. Normal wraps a StringResource so it can carry
     * format arguments, as the low-battery paragraph does with the name and hour count.
     */
    sealed class AlertParagraph {
        data class Bulleted(val stringResId: Int) : AlertParagraph()
        data class Normal(val stringResource: StringResource) : AlertParagraph()
    }

    /**
     * EmptyAlertState is the value before the first showAlert. Content carries everything the
     * alert screen renders; a null babyAvatar means no avatar slot, since the later photo patch
     * leaves a null avatar null.
     */
    sealed class AlertState {
        object EmptyAlertState : AlertState()
        data class Content(
            val primaryColorId: Int,
            val border: NotificationBorderType,
            val babyAvatar: BabyAvatar?,
            val babyName: String?,
            @DrawableRes val headerIcon: Int?,
            @StringRes val title: Int,
            @StringRes val instructions: Int,
            val paragraphs: List<AlertParagraph>
        ) : AlertState()
    }

    data class BabyAvatar(val photoUrl: String?)

    /**
     * Written by showAlert and by the avatar patch. Nothing in this class sets it back to
     * EmptyAlertState, so the last Content stays after dismissal.
     */
    private val alertStateFlow = MutableStateFlow<AlertState>(AlertState.EmptyAlertState)
    val alertState: StateFlow<AlertState> get() = alertStateFlow.asStateFlow()

    /**
     * These per-alert fields are overwritten by each showAlert call and read later by the handlers
     * and by dismissal.
     */
    private var monitoree: Reference.Monitoree? = null
    private var alertType: AlertType? = null
    private var deviceDsn: String? = null
    private var alertHandler: AlertHandler? = null

    private var job: Job? = null
    private var avatarJob: Job? = null

    /**
     * Holds the loaded photo URL. showAlert clears it to null before building content, so every
     * BabyAvatar starts without a photo, and launchBabyAvatarLoad writes the URL once it arrives.
     */
    private var babyId: String? = ""

    fun showAlert(alertType: AlertType, deviceDsn: String, babyId: String) {
        // Cancelling the previous watch first keeps two state collectors from driving handlers at
        // once when a new alert replaces an old one.
        job?.cancel()
        val flow = store.stateFlow
        // The flow wrapper exists only to call onStateChanged for each store state.
        // distinctUntilChanged on Unit passes on just the first emission, but the side effect runs
        // upstream for every state regardless.
        job = flow {
            flow.collect {
                onStateChanged(it)
                emit(Unit)
            }
        }.distinctUntilChanged()
            .launchIn(viewModelScope)

        this.alertType = alertType
        this.deviceDsn = deviceDsn

        // An unknown babyId gives a null monitoree: the name arguments become an empty string, the
        // avatar load is skipped, and dismissal skips the monitoree navigation.
        val monitoree =
            store.getState().core.monitoreeState.monitorees[babyId]
        this.monitoree = monitoree
        val monitoreeName = monitoree?.firstName ?: ""

        val alertContent: AlertState.Content = run {
            // Must come after the monitoree assignment above, because launchBabyAvatarLoad reads
            // monitoree to choose whose photo to fetch.
            this.babyId = null
            launchBabyAvatarLoad()
            when (alertType) {
                // Room alerts have no screen here. Passing one throws and leaves alertStateFlow
                // and alertHandler unchanged, though the new state watch, alertType and deviceDsn
                // are already set.
                AlertType.LowRoomHumidity,
                AlertType.LowRoomTemperature,
                AlertType.HighRoomHumidity,
                AlertType.HighRoomTemperature -> throw IllegalStateException("cannot display alert type $alertType")
                AlertType.LowSensorBattery -> {
                    // A missing entry, an entry that isn't a SockDevice2, or a null pulse all
                    // count as 0.
                    val timeRemaining =
                        ((store.stateFlow.value.sock.devices[deviceDsn] as? SockDevice2)?.pulse ?: 0)
                    // Division by 60 rounds up. 61 gives ceil(1.02) = 2, so the hours-remaining
                    // text gets (name, 2). 60 gives 1 and 0 gives 0, and both take the
                    // less-than-hour text.
                    val hourRemaining = ceil(timeRemaining / 60.0).toInt()
                    val instruction = if (hourRemaining <= 1) {
                        R.string.low_sock_battery_details_less_than_hour to listOf(monitoreeName)
                    } else {
                        R.string.low_sock_battery_details_hours_remaining to listOf(
                            monitoreeName,
                            hourRemaining
                        )
                    }

                    alertHandler = LowSensorBatteryAlertHandler()

                    AlertState.Content(
                        R.color.alert_blue,
                        NotificationBorderType.Blue,
                        BabyAvatar(this.babyId),
                        monitoree?.firstName,
                        R.drawable.ic_notification_low_sensor_battery,
                        R.string.alert_medical_sock_battery,
                        R.string.alert_medical_charge_sock,
                        listOf(
                            AlertParagraph.Normal(
                                StringResource(
                                    instruction.first,
                                    instruction.second
                                )
                            )
                        )
                    )
                }
                // Only this type passes a null avatar, so no photo ever appears for it.
                AlertType.SockDisconnected -> {
                    alertHandler = SockDisconnectedAlertHandler()

                    AlertState.Content(
                        R.color.alert_yellow,
                        NotificationBorderType.Yellow,
                        null,
                        monitoree?.firstName,
                        R.drawable.ic_notification_connection_issue_dream,
                        R.string.alert_medical_sock_connection,
                        R.string.alert_medical_check_on_station,
                        listOf(AlertParagraph.Bulleted(R.string.alert_medical_sock_connection_bullet_details))
                    )
                }
                // Both types share one handler, which keeps the alert up until neither of their
                // bits is set.
                AlertType.SockOff, AlertType.LowIntegrityRead -> {
                    alertHandler = SockOffAlertHandler()

                    AlertState.Content(
                        R.color.alert_yellow,
                        NotificationBorderType.Yellow,
                        BabyAvatar(this.babyId),
                        monitoree?.firstName,
                        R.drawable.alert_placement_issue,
                        R.string.alert_medical_sock_placement,
                        R.string.alert_medical_check_on_sock,
                        listOf(AlertParagraph.Bulleted(R.string.alert_medical_placement_bullet_details))
                    )
                }
                AlertType.Discomfort -> {
                    alertHandler = DiscomfortAlertHandler()

                    AlertState.Content(
                        R.color.alert_lavender,
                        NotificationBorderType.Lavender,
                        BabyAvatar(this.babyId),
                        monitoree?.firstName,
                        null,
                        R.string.alert_medical_sleep_assist_title,
                        R.string.alert_medical_check_on,
                        listOf(
                            AlertParagraph.Normal(StringResource(R.string.alert_medical_discomfort_details)),
                            AlertParagraph.Bulleted(R.string.alert_medical_discomfort_bullet_details)
                        )
                    )
                }
                // All five vital types share the red layout and the settings handler; only the
                // title differs.
                AlertType.LowOxygen -> {
                    alertHandler = SockSettingsAlertHandler()
                    buildVitalAlertContent(R.string.alert_medical_low_o2_title)
                }
                AlertType.LowHeartLowOxygen -> {
                    alertHandler = SockSettingsAlertHandler()
                    buildVitalAlertContent(R.string.alert_medical_low_hr_low_o2_title)
                }
                AlertType.LowHeart -> {
                    alertHandler = SockSettingsAlertHandler()
                    buildVitalAlertContent(R.string.alert_medical_low_hr_title)
                }
                AlertType.HighHeartLowOxygen -> {
                    alertHandler = SockSettingsAlertHandler()
                    buildVitalAlertContent(R.string.alert_medical_high_hr_low_o2_title)
                }
                AlertType.HighHeart -> {
                    alertHandler = SockSettingsAlertHandler()
                    buildVitalAlertContent(R.string.alert_medical_high_hr_title)
                }
                AlertType.BasePowerLoss -> {
                    alertHandler = BasePowerLossAlertHandler()

                    AlertState.Content(
                        R.color.alert_yellow,
                        NotificationBorderType.Yellow,
                        BabyAvatar(this.babyId),
                        monitoree?.firstName,
                        R.drawable.ic_plug_in_base_v3,
                        R.string.alert_medical_sock_base_power,
                        R.string.alert_medical_sock_plug_base,
                        listOf(AlertParagraph.Normal(StringResource(R.string.alert_medical_base_power_details)))
                    )
                }
            }
        }

        // Published after the handler is chosen, so once the screen shows, button clicks already
        // reach the right handler.
        alertStateFlow.value = alertContent
    }

    /**
     * Both buttons run the handler's dismiss. For vital alerts that dismiss also starts a sock
     * setting change.
     */
    fun onAlertButtonOneClicked() {
        alertHandler?.onAlertDismissed()
    }

    /**
     * Reads babyId and monitoree as showAlert has just set them, so it is only meaningful inside
     * showAlert's content block.
     */
    private fun buildVitalAlertContent(@StringRes title: Int): AlertState.Content {
        return AlertState.Content(
            R.color.alert_red,
            NotificationBorderType.Red,
            BabyAvatar(babyId),
            this.monitoree?.firstName,
            null,
            title,
            R.string.alert_medical_check_on,
            listOf(
                AlertParagraph.Bulleted(R.string.alert_medical_vital_alert_bullet_details),
                AlertParagraph.Normal(StringResource(R.string.alert_medical_vital_alert_details))
            )
        )
    }

    fun onAlertButtonTwoClicked() {
        alertHandler?.onAlertDismissed()
    }

    private fun dismissAlertAndNavigate() {
        // Cancelling first makes onStateChanged ignore any further states, including ones caused
        // by the dispatches below, so a handler cannot dismiss twice.
        job?.cancel()
        store.dispatch(NavigationAction.ShowFullScreen(Destination.DefaultState()))
        store.dispatch(InAppNotificationsAction.SetAppNotification(true))

        // With no monitoree, only the default-screen and notification actions are dispatched.
        monitoree?.let {
            store.dispatch(NavigationAction.MonitoreeNavigationAction(it))
            store.dispatch(SmartSockHistoryAction.UpdateCurrentMonitoreeId(it.id))
        }
    }

    private fun onStateChanged(appState: AppState2) {
        // Skips states delivered after dismissal has cancelled the job. States for other devices,
        // or states arriving while deviceDsn is still null, are dropped by the returns below.
        if (job?.isActive == true) {
            val dsn = deviceDsn ?: return
            val device = appState.sock.devices[dsn] as? SockDevice2 ?: return
            alertHandler?.onSockState(device)
        }
    }

    // Loads the avatar URL in the background and patches it into the shown content.
    private fun launchBabyAvatarLoad() {
        // Cancelling keeps a slow lookup for an earlier alert from patching its photo into a newer
        // one.
        avatarJob?.cancel()
        monitoree?.let {
            avatarJob = viewModelScope.launch(dispatchers.ioDispatcher) {
                val deviceUrl = imageReferenceLoader.getMonitoreeUrl(it)
                // A null URL leaves the content as it is.
                deviceUrl?.let {
                    // Writes babyId and alertStateFlow on the main dispatcher, the same one
                    // viewModelScope uses for the state watch.
                    withContext(dispatchers.mainDispatcher) {
                        babyId = deviceUrl

                        val state = alertStateFlow.value
                        if (state is AlertState.Content) {
                            // Only a non-null avatar gets the URL, so the disconnected alert's
                            // null avatar stays null.
                            val babyAvatar = state.babyAvatar?.copy(photoUrl = deviceUrl)
                            alertStateFlow.value = state.copy(babyAvatar = babyAvatar)
                        }
                    }
                }
            }
        }
    }

    /**
     * Base for the per-type handlers. It is inner so it can call dismissAlertAndNavigate. Used as
     * is, it would dismiss only on the flag, a zero mask or a button.
     */
    private open inner class AlertHandler {
        fun onSockState(sock: SockDevice2) {
            // A true booleanFlag, or a null or zero batteryCharge mask, ends the alert whatever
            // its type. Only a nonzero mask with the flag unset reaches onAlertsMaskChanged, where
            // a subclass checks its own bit.
            val isInactive = sock.booleanFlag ?: false
            val alertMask = sock.batteryCharge ?: 0

            if (isInactive || alertMask == 0) {
                dismissAlertAndNavigate()
            } else {
                onAlertsMaskChanged(alertMask)
            }
        }

        /**
         * Vital alerts rely on this no-op, since their handler doesn't override it.
         */
        open fun onAlertsMaskChanged(bits: Int) {
            // std implementation is a no-op.
        }

        open fun onAlertDismissed() {
            dismissAlertAndNavigate()
        }
    }

    /**
     * Each bit-checking handler dismisses once its alarm bit is absent from a nonzero mask. Other
     * bits in the mask don't keep the alert open.
     */
    private inner class LowSensorBatteryAlertHandler : AlertHandler() {
        override fun onAlertsMaskChanged(bits: Int) {
            if (!JsonAdapters.hasAlert(
                    bits, SmartSockDevice.AlarmMask.LOW_SENSOR_BATTERY_MASK
                )
            ) {
                dismissAlertAndNavigate()
            }
        }
    }

    private inner class SockDisconnectedAlertHandler : AlertHandler() {
        override fun onAlertsMaskChanged(bits: Int) {
            if (!JsonAdapters.hasAlert(
                    bits, SmartSockDevice.AlarmMask.SENSOR_DISCONNECTED_ALARM_MASK
                )
            ) {
                dismissAlertAndNavigate()
            }
        }
    }

    private inner class SockOffAlertHandler : AlertHandler() {
        override fun onAlertsMaskChanged(bits: Int) {
            // Dismisses only when both bits are clear, so a sock moving from off to a
            // low-integrity read keeps the same alert up.
            if (!JsonAdapters.hasAlert(bits, SmartSockDevice.AlarmMask.SENSOR_OFF_ALARM_MASK) &&
                !JsonAdapters.hasAlert(bits, SmartSockDevice.AlarmMask.LOW_INTEGRITY_READ_ALARM_MASK)
            ) {
                dismissAlertAndNavigate()
            }
        }
    }

    private inner class DiscomfortAlertHandler : AlertHandler() {
        override fun onAlertsMaskChanged(bits: Int) {
            if (!JsonAdapters.hasAlert(bits, SmartSockDevice.AlarmMask.DISCOMFORT_ALARM_MASK)) {
                dismissAlertAndNavigate()
            }
        }
    }

    private inner class BasePowerLossAlertHandler : AlertHandler() {
        override fun onAlertsMaskChanged(bits: Int) {
            if (!JsonAdapters.hasAlert(bits, SmartSockDevice.AlarmMask.BASE_POWER_LOSS_MASK)) {
                dismissAlertAndNavigate()
            }
        }
    }

    /**
     * Used for every vital type. Because it doesn't override onAlertsMaskChanged, a vital alert
     * stays until the flag is set, the mask goes to zero, or a button is pressed.
     */
    private inner class SockSettingsAlertHandler : AlertHandler() {
        override fun onAlertDismissed() {
            // The settings update is dispatched before the base dismissal, so it reaches the store
            // ahead of the navigation actions.
            deviceDsn?.let {
                store.dispatch(
                    SmartDeviceSettingUpdateAction.UpdateSockSettings(it, DeviceSettingChange.StartSetting)
                )
            }
            super.onAlertDismissed()
        }
    }
}
