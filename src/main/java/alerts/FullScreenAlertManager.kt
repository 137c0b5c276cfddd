/*
 * Turns the app's state into full-screen alerts. Each state emission goes to newState, which
 * builds candidate alerts from sock alarm bits or load state and from a room-monitor event, and
 * keeps the most severe one that passes the paused-alert checks. shouldPresent then compares that
 * candidate with the alert already displayed before handing it to the presenter. If there is no
 * candidate, it shows soft-brick dialogs instead. pausedAlerts, smartSockAlarmBits and
 * lowBatteryDismissed hold memory between passes, so results depend on the order of earlier
 * states, not only on the current one.
 */
package alerts

import app.state.AccountState.PlanState
import app.state.AccountState.ApiVersionState.V2State
import app.state.AccountState.ApiVersionState.V3State
import app.logging3.LogRouter
import app.models.SmartSockDevice
import app.models.hasAlert
import app.navigation.SoftBrickAction
import app.network.DispatcherProvider
import app.network.TimeProvider
import app.network.exhaustive
import app.state2.Store
import app.state3.AppState2
import app.util.ServiceQueries
import app.util.findMonitoreeByServiceKey
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.notifications.FullScreenAlert
import com.galbelia.galbelia.redux.InAppNotificationsAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import sock.state.SockDevice
import sock.state.SockDevice2
import sock.state.SockSessionState
import sock.state.SockStatus

/**
 * Keeps all of its per-sock memory in fields keyed by sock dsn, and changes it only through
 * newState and the private methods it calls.
 */
class FullScreenAlertManager(
    private val audioManager: AlertAudioPlayer,
    private val alertPresenter: AlertPresenter,
    private val store: Store<AppState2>,
    private val dateTimeProvider: TimeProvider,
    dispatcherProvider: DispatcherProvider = DispatcherProvider()
) {
    /**
     * The displayed alert last seen by dismissCurrentAlert, which is not necessarily the one last
     * presented. It lets repeated passes with the same store value skip stopping the audio again.
     */
    private var currentAlert: FullScreenAlert? = null
    /**
     * Dismissed alerts, each stamped with lastDisplayed. The recent-alert and same-type checks run
     * against this list, and entries leave it only when their sock stops being ready.
     */
    private var pausedAlerts: MutableList<FullScreenAlert> = mutableListOf()
    /**
     * Alarm bits per dsn from the previous pass, with the dismissed low-battery bit already
     * removed. A dsn not seen before counts as 0.
     */
    private val smartSockAlarmBits = mutableMapOf<String, Int>()
    /**
     * Set to true once a LowSensorBattery alert is presented. It is set back to false only after
     * the sock reports that bit clear again.
     */
    private var lowBatteryDismissed: MutableMap<String, Boolean> = mutableMapOf()

    init {
        // Runs newState on the default dispatcher for every state the store emits, for as long as
        // this object exists.
        store.stateFlow
            .onEach(::newState)
            .launchIn(CoroutineScope(dispatcherProvider.defaultDispatcher))
    }

    /**
     * Gives the [FullScreenAlertManager] the opportunity to process the [AppState2].
     *
     * Based on the current [AppState2], a new [FullScreenAlert] may be displayed, the current
     * full-screen alert may be dismissed, or soft brick alerts may be shown.
     */
    fun newState(state: AppState2) {
        // Taken from the state being processed, while the notification flag below is read from the
        // store's latest state.
        val fullScreenAlert = state.app.pausedAlertState.displayedFullScreenAlert

        // Setting the flag back to false means the next pass does not dismiss again for the same
        // request.
        if (store.state.app.pausedAlertState.appNotification) {
            dismissCurrentAlert()
            store.dispatch(InAppNotificationsAction.SetAppNotification(false))
        }

        // Soft-brick dialogs are considered only on passes that yield no alert candidate, so they
        // wait while any candidate exists.
        val newFullScreenAlert = pickNextAlert(state)
        if (newFullScreenAlert != null) {
            if (shouldPresent(fullScreenAlert, newFullScreenAlert)) {
                LogRouter.logDebug("FullScreenNotificationManager: Present alert '" + newFullScreenAlert.type + "'")
                presentAlert(newFullScreenAlert)
            } else {
                LogRouter.logDebug("FullScreenNotificationManager: Ignore alert '" + newFullScreenAlert.type + "'")
            }

        } else {
            showSoftBrickAlerts(state)
        }

        // Any device that is not a SockSessionState fails this cast. A sock that is not ready
        // loses its paused alerts, so the same alerts can show again once it is ready.
        state.sock.smartSocks.devices.forEach {
            val smartSock = it as SockSessionState
            if (!smartSock.isReady) {
                removeAlertsForSock(smartSock)
            }
        }
    }

    /**
     * With no current alert the threshold is 0. The new alert must be at least as severe and
     * differ in type or dsn. For example, LowOxygen on the same dsn as a displayed LowOxygen
     * returns false at any severity.
     */
    fun shouldPresent(currentFullScreenAlert: FullScreenAlert?, newAlert: FullScreenAlert): Boolean {
        val severity = currentFullScreenAlert?.severity ?: 0

        if (newAlert.severity >= severity &&
            (newAlert.type != currentFullScreenAlert?.type || newAlert.dsn != currentFullScreenAlert?.dsn)
        ) {
            when (newAlert.type) {
                AlertType.HighRoomTemperature,
                AlertType.LowRoomTemperature,
                AlertType.HighRoomHumidity,
                AlertType.LowRoomHumidity,
                AlertType.HighHeart,
                AlertType.LowOxygen,
                AlertType.LowHeart,
                AlertType.LowHeartLowOxygen,
                AlertType.HighHeartLowOxygen,
                AlertType.Discomfort
                -> {
                    // Room and vital alerts are blocked only by a paused copy that is still inside
                    // its display window.
                    if (!hasRecentAlert(pausedAlerts, newAlert)) {
                        return true
                    }
                }

                AlertType.SockOff,
                AlertType.LowIntegrityRead,
                AlertType.SockDisconnected,
                AlertType.LowSensorBattery,
                AlertType.BasePowerLoss
                -> {
                    // A V2 sock blocks any paused alert of the same type and dsn, with no time
                    // limit. A V3 sock is blocked only while the window lasts, and any other
                    // device type is refused.
                    when (newAlert.deviceType) {
                        is V2State -> {
                            if (!hasAlertOfType(pausedAlerts, newAlert)) {
                                return true
                            }
                        }
                        is V3State -> {
                            if (!hasRecentAlert(pausedAlerts, newAlert)) {
                                return true
                            }
                        }
                        else -> return false
                    }
                }

            }
        }

        // Also reached by alert types not listed in either branch.
        return false
    }

    /**
     * Uses the lastDisplayed set in pauseAlerts, checked against the current time from
     * dateTimeProvider.
     */
    fun hasRecentAlert(previousAlerts: List<FullScreenAlert>, alert: FullScreenAlert): Boolean =
        previousAlerts.any {
            it.type == alert.type && it.dsn == alert.dsn
                    && it.isWithinDisplayWindow(dateTimeProvider.currentDate)
        }

    /**
     * Ignores time, so a match keeps blocking until removeAlertsForSock clears it.
     */
    fun hasAlertOfType(previousAlerts: List<FullScreenAlert>, alert: FullScreenAlert): Boolean =
        previousAlerts.any {
            it.type == alert.type && it.dsn == alert.dsn
        }

    private fun pickNextAlert(state: AppState2): FullScreenAlert? {
        val alerts = buildAlerts(state)
        if (alerts.isEmpty()) {
            return null
        }

        // Sorts ascending, so the last element is the most severe, and type breaks ties. For
        // example, candidates of severity 1 and 3 that both pass the filter yield the severity-3
        // alert.
        val sortedAlerts = alerts.sortedWith(compareBy(FullScreenAlert::severity, FullScreenAlert::type))

        // Which types each device kind may raise, and how paused copies block them, mirrors
        // shouldPresent. Room types are allowed here only for PlanState devices.
        return sortedAlerts
            .filter { alert ->
                when (alert.deviceType) {
                    is PlanState -> {
                        when (alert.type) {
                            AlertType.HighRoomTemperature,
                            AlertType.LowRoomTemperature,
                            AlertType.HighRoomHumidity,
                            AlertType.LowRoomHumidity
                            -> {
                                !hasRecentAlert(pausedAlerts, alert)
                            }
                            else -> false
                        }
                    }
                    is V2State -> {
                        when (alert.type) {
                            AlertType.HighHeart,
                            AlertType.LowOxygen,
                            AlertType.LowHeart
                            -> {
                                !hasRecentAlert(pausedAlerts, alert)
                            }
                            AlertType.SockOff,
                            AlertType.LowIntegrityRead,
                            AlertType.SockDisconnected
                            -> {
                                // V2 connection problems stay suppressed for as long as a paused
                                // copy exists.
                                !hasAlertOfType(pausedAlerts, alert)
                            }
                            else -> false
                        }
                    }
                    is V3State -> {
                        when (alert.type) {
                            AlertType.HighHeart,
                            AlertType.LowOxygen,
                            AlertType.LowHeart,
                            AlertType.SockOff,
                            AlertType.LowIntegrityRead,
                            AlertType.SockDisconnected,
                            AlertType.LowHeartLowOxygen,
                            AlertType.HighHeartLowOxygen,
                            AlertType.LowSensorBattery,
                            AlertType.Discomfort,
                            AlertType.BasePowerLoss
                            -> {
                                !hasRecentAlert(pausedAlerts, alert)
                            }
                            AlertType.HighRoomTemperature,
                            AlertType.LowRoomTemperature,
                            AlertType.HighRoomHumidity,
                            AlertType.LowRoomHumidity
                            -> {
                                false
                            }
                        }.exhaustive
                    }
                    else -> false
                }
            }
            .lastOrNull()
    }

    /**
     * Builds at most one alert per sock plus one room alert. For SockDevice2 it also updates
     * smartSockAlarmBits and lowBatteryDismissed, so calling it changes later results.
     */
    private fun buildAlerts(state: AppState2): List<FullScreenAlert> {
        val smartSocks = state.sock.smartSocks.devices
        val alerts = mutableListOf<FullScreenAlert>()
        var type: AlertType? = null

        for (sock in smartSocks) {
            sock as SockSessionState
            // Older socks map their load state straight to a type. Any state not listed gives no
            // alert.
            val smartSockState = sock.loadState
            when (sock) {
                is SockDevice -> {
                    type = when (smartSockState) {
                        SockStatus.CRITICAL_OXYGEN,
                        SockStatus.LOW_OXYGEN -> AlertType.LowOxygen
                        SockStatus.HIGH_HEART_RATE -> AlertType.HighHeart
                        SockStatus.LOW_HEART_RATE -> AlertType.LowHeart
                        SockStatus.SOCK_OFF_BABY -> AlertType.SockOff
                        SockStatus.SOCK_DISCONNECTED_FROM_BASE -> AlertType.SockDisconnected
                        SockStatus.LOW_LIGHT_LEVEL -> AlertType.LowIntegrityRead
                        else -> null
                    }
                }
                is SockDevice2 -> {
                    // The alarm bits are read from batteryCharge, and a null value counts as no
                    // alarms.
                    var newAlarmBits = sock.batteryCharge ?: 0
                    val sockChargerState = sock.charging

                    if (lowBatteryDismissed[sock.dsn] == true) {
                        val lowBatteryBit = SmartSockDevice.AlarmMask.LOW_SENSOR_BATTERY_MASK
                        if (newAlarmBits.hasAlert(lowBatteryBit)) {
                            // The bit is known to be set, so xor clears it. The dismissed
                            // low-battery alarm then neither raises an alert nor enters the cache.
                            newAlarmBits = newAlarmBits xor lowBatteryBit.mask
                        } else {
                            // The bit has cleared, so the next low-battery alarm is allowed to
                            // alert again.
                            lowBatteryDismissed[sock.dsn] = false
                        }
                    }

                    // For example, with cached 0b0101 and new 0b0110: new or cached is 0b0111, and
                    // xor cached leaves 0b0010, the only newly set bit.
                    val cachedAlarmBits = smartSockAlarmBits[sock.dsn] ?: 0
                    val sockAlertInProgress = state.app.pausedAlertState.displayedFullScreenAlert

                    // Bits that are set now but were not set at the previous update
                    var alarmBitsToConsume = cachedAlarmBits xor (newAlarmBits or cachedAlarmBits)

                    // Use all current bits when a red alarm is new, or when nothing is new and the sock is not charging
                    if (alarmBitsToConsume.hasAlert(SmartSockDevice.AlarmMask.ALL_RED_ALARMS_MASK) ||
                        alarmBitsToConsume == 0 && sockChargerState != true
                    ) {
                        // A null charging value counts as not charging. So while not charging,
                        // alarms that are still set keep producing a type on each pass; while
                        // charging with nothing new, the value stays 0 and no alert is built.
                        alarmBitsToConsume = newAlarmBits
                    }

                    // The first matching branch wins, and a branch whose type (or combined type)
                    // is already displayed falls through. For example, with low-HR and low-O2 bits
                    // while LowHeartLowOxygen is displayed, the LowHeartLowOxygen, LowOxygen and
                    // LowHeart branches are all skipped, and the next bit set decides.
                    type = when {
                        // Check for combined low HR / low O2 alarms first
                        alarmBitsToConsume.hasAlert(SmartSockDevice.AlarmMask.LOW_HEART_RATE_ALARM_MASK) &&
                            alarmBitsToConsume.hasAlert(SmartSockDevice.AlarmMask.LOW_OXYGEN_ALARM_MASK) &&
                            sockAlertInProgress?.type != AlertType.LowHeartLowOxygen -> AlertType.LowHeartLowOxygen
                        alarmBitsToConsume.hasAlert(SmartSockDevice.AlarmMask.HIGH_HEART_RATE_ALARM_MASK) &&
                            alarmBitsToConsume.hasAlert(SmartSockDevice.AlarmMask.LOW_OXYGEN_ALARM_MASK) &&
                            sockAlertInProgress?.type != AlertType.HighHeartLowOxygen -> AlertType.HighHeartLowOxygen
                        alarmBitsToConsume.hasAlert(SmartSockDevice.AlarmMask.LOW_OXYGEN_ALARM_MASK) &&
                            sockAlertInProgress?.type != AlertType.LowOxygen &&
                            sockAlertInProgress?.type != AlertType.LowHeartLowOxygen &&
                            sockAlertInProgress?.type != AlertType.HighHeartLowOxygen -> AlertType.LowOxygen
                        alarmBitsToConsume.hasAlert(SmartSockDevice.AlarmMask.LOW_HEART_RATE_ALARM_MASK) &&
                            sockAlertInProgress?.type != AlertType.LowHeart &&
                            sockAlertInProgress?.type != AlertType.LowHeartLowOxygen -> AlertType.LowHeart
                        alarmBitsToConsume.hasAlert(SmartSockDevice.AlarmMask.HIGH_HEART_RATE_ALARM_MASK) &&
                            sockAlertInProgress?.type != AlertType.HighHeart &&
                            sockAlertInProgress?.type != AlertType.HighHeartLowOxygen -> AlertType.HighHeart
                        alarmBitsToConsume.hasAlert(SmartSockDevice.AlarmMask.SENSOR_DISCONNECTED_ALARM_MASK) &&
                            sockAlertInProgress?.type != AlertType.SockDisconnected -> AlertType.SockDisconnected
                        alarmBitsToConsume.hasAlert(SmartSockDevice.AlarmMask.LOW_INTEGRITY_READ_ALARM_MASK) &&
                            sockAlertInProgress?.type != AlertType.LowIntegrityRead -> AlertType.LowIntegrityRead
                        alarmBitsToConsume.hasAlert(SmartSockDevice.AlarmMask.SENSOR_OFF_ALARM_MASK) &&
                            sockAlertInProgress?.type != AlertType.SockOff -> AlertType.SockOff
                        alarmBitsToConsume.hasAlert(SmartSockDevice.AlarmMask.BASE_POWER_LOSS_MASK) &&
                            sockAlertInProgress?.type != AlertType.BasePowerLoss -> AlertType.BasePowerLoss
                        alarmBitsToConsume.hasAlert(SmartSockDevice.AlarmMask.LOW_SENSOR_BATTERY_MASK) &&
                            sockAlertInProgress?.type != AlertType.LowSensorBattery -> AlertType.LowSensorBattery
                        alarmBitsToConsume.hasAlert(SmartSockDevice.AlarmMask.DISCOMFORT_ALARM_MASK) &&
                            sockAlertInProgress?.type != AlertType.Discomfort -> AlertType.Discomfort
                        else -> null
                    }
                    // Cached after the checks so that the next pass compares against these bits.
                    smartSockAlarmBits[sock.dsn] = newAlarmBits
                }
            }

            // For a device that is neither sock class, type still holds the value from the
            // previous sock.
            if (type != null) {
                alerts.add(FullScreenAlert(type, sock.dsn, sock.deviceType))
            }
        }

        // A room alert needs a stored event whose service maps to a device and whose event type
        // maps to a room alert type. If any of these is null, no room alert is added.
        val lowSockAlert = state.app.pausedAlertState.lowSockAlert
        val monitoree = lowSockAlert?.let { alert ->
            ServiceQueries.getDeviceForServiceKey(state.core, alert.serviceId)
        }
        val roomMonitorDsn = monitoree?.dsn
        val roomMonitorAlertType = lowSockAlert?.eventType?.toRoomAlertType()
        if (lowSockAlert != null &&
            roomMonitorDsn != null &&
            roomMonitorAlertType != null
        ) {
            alerts.add(
                FullScreenAlert(
                    roomMonitorAlertType,
                    roomMonitorDsn,
                    monitoree!!.info
                )
            )
        }

        return alerts
    }

    /**
     * Each bricked sock is shown once, because its dsn is added to the stored listing before the
     * dialog is dispatched. The monitoree name may be null when no service or monitoree matches.
     */
    private fun showSoftBrickAlerts(state: AppState2) {
        state.sock.smartSocks.devices.forEach {
            val softBrickAlert = (it as SockSessionState).loadState == SockStatus.SENSOR_SOFT_BRICKED
            val storeListing = store.state.app.pausedAlertState.dsnListing
            val alreadyDisplaySoftBrickAlerts = it.dsn in storeListing
            if (softBrickAlert && !alreadyDisplaySoftBrickAlerts) {
                val service = ServiceQueries.findServiceByDsn(state.core, it.dsn)
                val monitoree = state.core.monitorees.findMonitoreeByServiceKey(serviceKey = service?.id)
                store.dispatch(
                    InAppNotificationsAction.SetAlreadyDisplayedSoftBrickAlerts(
                        storeListing + listOf(
                            it.dsn
                        )
                    )
                )

                store.dispatch(NavigationAction.ShowMainActivityDialog(SoftBrickAction.SoftBrickNotification(monitoree?.firstName)))
            }
        }
    }

    /**
     * Presents the specified [FullScreenAlert] through the [AlertPresenter].
     */
    private fun presentAlert(alert: FullScreenAlert) {
        // Marked as dismissed at presentation, so later passes strip the battery bit until the
        // sock reports it clear.
        if (alert.type == AlertType.LowSensorBattery) {
            lowBatteryDismissed[alert.dsn] = true
        }

        // Dispatched before the presenter runs, so full-screen video is turned off ahead of every
        // alert.
        store.dispatch(NavigationAction.ShowFullScreenVideo(false))

        alertPresenter.handle(alert)
    }

    /**
     * Dismisses the current alert if there is one.
     */
    private fun dismissCurrentAlert() {
        val alert = store.state.app.pausedAlertState.displayedFullScreenAlert
        // Equal to the last value seen, so audio was already handled for it.
        if (alert == currentAlert) {
            return
        }

        audioManager.stopAudio()

        // Recorded before the store is cleared, so the next pass, which sees null, differs from it
        // once and then settles.
        currentAlert = alert
        if (alert != null) {
            LogRouter.logDebug("FullScreenNotificationManager: Dismiss current alert '" + alert.type + "'")
            pauseAlerts(listOf(alert))
            store.dispatch(InAppNotificationsAction.SetCurrentFullScreenAlert(null))
        }
    }

    /**
     * Marks the given alerts as displayed now and keeps track of them as paused alerts.
     */
    private fun pauseAlerts(alertsToPause: List<FullScreenAlert>) {
        // Each alert receives the current time, which hasRecentAlert later measures its display
        // window against. The whole list is dispatched again after each addition.
        alertsToPause.forEach {
            it.lastDisplayed = dateTimeProvider.currentDate
            pausedAlerts.add(it)
            store.dispatch(
                InAppNotificationsAction.SetCurrentPausedAlerts(
                    pausedAlerts
                )
            )
        }
    }

    private fun removeAlertsForSock(smartSock: SockSessionState) {
        val currentAlertValue = store.state.app.pausedAlertState.displayedFullScreenAlert

        // Removes every paused alert for the sock's dsn, whatever its type.
        if (pausedAlerts.isNotEmpty() || currentAlertValue != null) {
            pausedAlerts.removeIf { it.dsn == smartSock.dsn }
        }
    }

    companion object
}
