/*
 * Shows the status of one smart sock as a card with battery, base station, Wi-Fi and LAN mode rows
 * and a status message, in an expanded or collapsed layout. Changing sockDsn, or attaching with a
 * sockDsn other than INVALID_SOCK_DSN, subscribes the view to the store through SockStateMapper.
 * Each newState looks up the device by dsn, then launches a branch per device type (SockDevice or
 * SockDevice2) on the main-thread scope, and those branches write into the binding. Private fields
 * cache the last values shown so some setters can skip redraws, and deviceStatus and alertsPaused
 * decide when the status text is rebuilt. Detaching cancels queued updates and unsubscribes.
 */
package com.galbelia.galbelia.ui

import android.animation.LayoutTransition
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.state3.findLatestAlert
import app.models.AuthenticatorState
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.ui.BaseStationState.OFF
import com.galbelia.galbelia.ui.BaseStationState.ON
import com.galbelia.galbelia.ui.BaseStationState.UNKNOWN
import app.databinding.SockStatusViewBinding
import app.navigation.Destination
import app.navigation.SleepStatusState
import app.state2.StateSubscriber
import sock.state.DeviceSettingChange
import sock.state.SockDevice
import sock.state.SockDevice2
import sock.state.SockSessionState
import sock.state.SockState
import sock.state.SockStatus
import app.util.WifiStrength
import app.util.findDeviceByDsn
import app.util.findFirstServiceForDevice
import app.util.getOff
import app.util.getOn
import app.util.resolveColor
import app.util.connectionState
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class SmartSockStatusView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), StateSubscriber<SockState> {

    // Starts true and is changed only through setExpanded by the expand/collapse button, whose
    // chevron is picked from the new value.
    private var expanded = true
    private var lanMode = false
    // Last value given to setBatteryV2, which may be a percentage, a negative charging code or
    // UNKNOWN_BATTERY_PERCENT.
    private var batteryPercent = 1
    private var wifiStatus = WifiStrength.Connected
    // Cached base station state for SockDevice; setBaseOnV2 redraws only when the new value
    // differs, so starting at UNKNOWN makes the first ON or OFF redraw.
    private var baseOnV2 = UNKNOWN
    // Same cache as baseOnV2, but for SockDevice2 through setBaseOnV3.
    private var baseOnV3 = UNKNOWN
    // Last status drawn by setDeviceStatus; because it starts at BASE_OFFLINE, a first
    // BASE_OFFLINE seen by updateWifiAndDevice is not redrawn there.
    private var deviceStatus = SockStatus.BASE_OFFLINE
    // Set only by updateAlertsPaused for SockDevice2; while true, setDeviceStatus shows the paused
    // message and colors it by the latest paused alert's severity.
    private var alertsPaused = false

    // Replaced on every newState; it is null when no device matches dsn or the match is not a
    // SockSessionState, and click handlers and resetBatteryV2 branch on its type.
    var smartSock: SockSessionState? = null

    // Only a change of value triggers resubscription; elsewhere the value is only compared with
    // INVALID_SOCK_DSN in onAttachedToWindow, while device lookup uses dsn.
    var sockDsn: String = INVALID_SOCK_DSN
        set(value) {
            if (value != field) {
                // Unsubscribing before subscribing replaces any earlier registration of this view;
                // the mapper hands newState the sock slice of the app state.
                GalbeLiaApp.store.unsubscribe(this)
                GalbeLiaApp.store.subscribeMapped(
                    subscriber = this,
                    map = SockStateMapper
                )
            }
            // Written after resubscribing, since the subscription does not use the value;
            // SockStateMapper selects the whole sock state.
            field = value
        }

    // The key that newState, openSockDevice and the paused-alert lookup use to find this sock; it
    // is set separately from sockDsn.
    var dsn = ""

    // Assigned first thing in init, before any listener or view setup reads it.
    lateinit var binding: SockStatusViewBinding

    init {
        // The two-argument inflate attaches the layout's views directly to this LinearLayout
        // instead of returning a detached tree.
        binding = SockStatusViewBinding.inflate(LayoutInflater.from(context), this)
        // Animates the visibility swaps that updateExpandedLayout makes between the collapsed and
        // expanded layouts.
        layoutTransition = LayoutTransition()
        orientation = VERTICAL

        binding.apply {
            // Each info button dispatches a ShowInfoNavigationAction carrying a fixed
            // SleepStatusState value.
            deviceStatusInfoButton.setOnClickListener(::onFirstInfoClick)
            wifiInfoButton.setOnClickListener(::onSecondInfoClick)
            statusViewSettings.setOnClickListener {
                openSockDevice()
            }
            batteryInfoButton.setOnClickListener {
                // Napping is sent for SockDevice and Waking for SockDevice2; nothing is dispatched
                // before newState has resolved a device.
                when (smartSock) {
                    is SockDevice -> GalbeLiaApp.store.dispatch(
                        NavigationAction.ShowInfoNavigationAction(
                            SleepStatusState.Napping
                        )
                    )
                    is SockDevice2 -> GalbeLiaApp.store.dispatch(
                        NavigationAction.ShowInfoNavigationAction(
                            SleepStatusState.Waking
                        )
                    )
                    else -> {
                    }
                }
            }
            expandCollapseButton.setOnClickListener {
                // Requires expandCollapseButton to be an AnimatedImageView in the layout,
                // otherwise this cast throws.
                val imageView = it as AnimatedImageView
                // expanded is already flipped when the chevron is chosen below, so an expanded
                // card shows the up chevron.
                setExpanded(!expanded)
                imageView.apply {
                    if (expanded) setImageResource(R.drawable.ic_up_chevron) else setImageResource(R.drawable.ic_down_chevron)
                    playAnimation()
                }
            }
        }
        // The LAN mode row is shown only when the app_name string equals one specific build name;
        // in every other build it is gone.
        if (resources.getString(R.string.app_name) == "Nestwatch Dev") {
            binding.lanModeExpandedRow.setVisibility(View.VISIBLE)
        } else {
            binding.lanModeExpandedRow.setVisibility(View.GONE)
        }
        // Below API 26 the base station Wi-Fi label text is replaced with the base_wifi string.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            binding.baseStationWifiText.setText(resources.getString(R.string.base_wifi))
        }
    }

    // Resubscribes on each attach because onDetachedFromWindow unsubscribes; while sockDsn is
    // still INVALID_SOCK_DSN, no subscription is made here.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (sockDsn != INVALID_SOCK_DSN) {
            GalbeLiaApp.store.unsubscribe(this)
            GalbeLiaApp.store.subscribeMapped(
                subscriber = this,
                map = SockStateMapper
            )
        }
    }

    override fun onDetachedFromWindow() {
        // Cancels pending UI updates from newState. The job itself stays active, so launches
        // in scope after a reattach still run.
        job.cancelChildren()
        // After this call the store stops calling newState until the view is reattached or sockDsn
        // changes.
        GalbeLiaApp.store.unsubscribe(this)
        super.onDetachedFromWindow()
    }

    // The layout is swapped only on a real change, but the field is written every time.
    private fun setExpanded(value: Boolean) {
        if (expanded != value) {
            updateExpandedLayout(value)
        }
        expanded = value
    }

    private fun updateExpandedLayout(expanded: Boolean) {
        if (expanded) {
            binding.collapsedLayout.visibility = View.GONE
            binding.expandedLayout.visibility = View.VISIBLE
        } else {
            binding.collapsedLayout.visibility = View.VISIBLE
            binding.expandedLayout.visibility = View.GONE
        }
    }

    // Only the label text depends on the value; the lanMode field just records it.
    private fun setLanMode(value: Boolean) {
        val stringId = if (value) R.string.lan_mode else R.string.cloud_mode
        // The LAN mode label is not present in every layout variant
        binding.lanModeExpandedText?.setText(resources.getString(stringId))
        lanMode = value
    }

    // Converts the V2 battery codes to text: -3 gives the charged string, -2 and -1 the charging
    // string, 0 to 100 a percentage such as "42%", and anything else a dash, including
    // UNKNOWN_BATTERY_PERCENT (120).
    private fun percentageString(percentage: Int): String {
        return when (percentage) {
            -3 -> context.getString(R.string.sock_charged)
            in -2..-1 -> context.getString(R.string.sock_charging)
            in 0..100 -> "$percentage%"
            else -> context.getString(R.string.dash)
        }
    }

    // Percentage bands are 0-20, 21-50 and 51-100, and -2 or -1 shows the charging icon; every
    // other value, including -3 and 120, shows the unavailable icon.
    private fun batteryImage(batteryLevel: Int) = when {
        batteryLevel in -2.. -1 -> R.drawable.battery_little_charging
        batteryLevel in 0..20 -> R.drawable.battery_little_0_20
        batteryLevel in 21..50 -> R.drawable.battery_little_21_50
        batteryLevel in 51..100 -> R.drawable.battery_little_51_100
        else -> R.drawable.battery_little_unavailable
    }

    // Every non-negative level gets the same charging/charged image.
    private fun batteryChargingImage(batteryPercent: Int) = when {
        batteryPercent < 0 -> R.drawable.sock_v3_battery_unavailable
        else -> R.drawable.sock_v3_battery_charging_charged
    }

    // Minutes remaining are split into bands about three hours wide; for example, 500 minutes
    // falls in 421..600 and picks sock_v3_battery_09_07, and anything above 960 picks the top
    // image.
    private fun timeRemainingImage(timeRemaining: Int) = when {
        timeRemaining < 0 -> R.drawable.sock_v3_battery_unavailable
        timeRemaining in 0..240 -> R.drawable.sock_v3_battery_03_00
        timeRemaining in 241..420 -> R.drawable.sock_v3_battery_06_04
        timeRemaining in 421..600 -> R.drawable.sock_v3_battery_09_07
        timeRemaining in 601..780 -> R.drawable.sock_v3_battery_12_10
        timeRemaining in 781..960 -> R.drawable.sock_v3_battery_15_13
        else -> R.drawable.sock_v3_battery_18_16
    }

    private fun stateString(state: BaseStationState) = when (state) {
        UNKNOWN -> context.getString(R.string.dash)
        OFF -> getOff(context)
        ON -> getOn(context)
    }

    // Red for 0-20, yellow for 21-50 and mint for 51-100; negative codes and 120 get the light
    // text color.
    private fun batteryTextColorV2(value: Int) = when {
        value in 0..20 -> resolveColor(
            context,
            R.color.history_red,
            context.theme
        )
        value in 21..50 -> resolveColor(
            context,
            R.color.alert_yellow,
            context.theme
        )
        value in 51..100 -> resolveColor(
            context,
            R.color.primary_text_mint,
            context.theme
        )
        else -> resolveColor(
            context,
            R.color.primary_text_light,
            context.theme
        )
    }

    // Only ON is drawn in mint; UNKNOWN and OFF share the primary text color.
    private fun stateTextColor(value: BaseStationState) = when (value) {
        UNKNOWN, OFF -> resolveColor(
            context,
            R.color.primary_text,
            context.theme
        )
        ON -> resolveColor(
            context,
            R.color.primary_text_mint,
            context.theme
        )
    }

    // Records the status before drawing so that updateWifiAndDevice and updateAlertsPaused compare
    // against it; statuses not listed fall back to receiving_readings.
    private fun setDeviceStatus(value: SockStatus) {
        deviceStatus = value
        var stringId = when (value) {
            SockStatus.NOT_LOADED -> R.string.connecting
            SockStatus.SENSOR_SOFT_BRICKED -> R.string.child_status_soft_bricked
            SockStatus.OTA_IN_PROGRESS -> R.string.update_in_progress
            SockStatus.LOADING_INITIAL_SOCK_CONNECTION,
            SockStatus.TURNING_BASE_STATION_ON -> R.string.connecting_to_base
            SockStatus.BASE_STATION_OFF -> R.string.base_station_turned_off
            SockStatus.SOCK_ATTACHED_CHARGED -> R.string.sock_charging_complete
            SockStatus.SOCK_ATTACHED_CHARGING -> R.string.sock_is_charging
            SockStatus.SOCK_OFF_BABY,
            SockStatus.LOW_LIGHT_LEVEL -> R.string.check_sock_placement
            SockStatus.TROUBLE_GETTING_NEW_DATA_FROM_BASE -> {
                R.string.searching_for_base_station
            }
            SockStatus.SOCK_READINGS_INVALID_UNKNOWN_REASON -> {
                R.string.sock_readings_invalid_unknown_reason
            }
            SockStatus.LOW_SOCK_BATTERY -> {
                R.string.low_sock_battery
            }
            SockStatus.SOCK_DISCONNECTED_FROM_BASE -> {
                R.string.sock_disconnected_from_base
            }
            SockStatus.BASE_OFFLINE -> {
                R.string.wifi_disconnected_from_base
            }
            SockStatus.SOCK_RECENTLY_PLACED -> {
                R.string.getting_reading
            }
            SockStatus.AYLA_REAUTHENTICATING -> {
                R.string.server_error_readings_unavailable
            }
            else -> R.string.receiving_readings
        }
        // While alerts are paused, the paused message replaces every status text; the color comes
        // from the latest paused alert for dsn: severity 1 blue, 2 yellow, 3 red, and anything
        // else, including no alert (-1), primary text.
        if (alertsPaused) {
            stringId = R.string.notification_temporarily_paused
            val fullScreenAlert = GalbeLiaApp.store.state.app.inAppNotificationsState.pausedAlerts.findLatestAlert(
                dsn = dsn
            )
            when (fullScreenAlert?.severity ?: -1) {
                1 -> {
                    binding.sockStatusTextView.setTextColor(
                        resolveColor(
                            context,
                            R.color.alert_blue,
                            context.theme
                        )
                    )
                }
                2 -> {
                    binding.sockStatusTextView.setTextColor(
                        resolveColor(
                            context,
                            R.color.alert_yellow,
                            context.theme
                        )
                    )
                }
                3 -> {
                    binding.sockStatusTextView.setTextColor(
                        resolveColor(
                            context,
                            R.color.alert_red,
                            context.theme
                        )
                    )
                }
                else -> {
                    binding.sockStatusTextView.setTextColor(
                        resolveColor(
                            context,
                            R.color.primary_text,
                            context.theme
                        )
                    )
                }
            }
        } else {
            // When alerts are not paused, the status text always uses the primary color, whatever
            // the status.
            binding.sockStatusTextView.setTextColor(
                resolveColor(
                    context,
                    R.color.primary_text,
                    context.theme
                )
            )
        }
        binding.sockStatusTextView.setText(context.getString(stringId))
        // Padding is cleared on every status update, overriding any padding set elsewhere.
        binding.sockStatusTextView.setPadding(0, 0, 0, 0)
    }

    // Minutes remaining: below 240 red, 240-599 yellow, from 600 mint, negative light; these
    // bounds sit one below timeRemainingImage's, so 240 minutes gets the lowest image but yellow
    // text.
    private fun timeRemainingColor(timeRemaining: Int) = when {
        timeRemaining < 0 -> resolveColor(
            context,
            R.color.primary_text_light,
            context.theme
        )
        timeRemaining in 0..239 -> resolveColor(
            context,
            R.color.history_red,
            context.theme
        )
        timeRemaining in 240..419 -> resolveColor(
            context,
            R.color.alert_yellow,
            context.theme
        )
        timeRemaining in 420..599 -> resolveColor(
            context,
            R.color.alert_yellow,
            context.theme
        )
        timeRemaining in 600..779 -> resolveColor(
            context,
            R.color.primary_text_mint,
            context.theme
        )
        timeRemaining in 780..959 -> resolveColor(
            context,
            R.color.primary_text_mint,
            context.theme
        )
        else -> resolveColor(
            context,
            R.color.primary_text_mint,
            context.theme
        )
    }

    // Negative levels get the light color; every non-negative level resolves to mint.
    private fun batteryTextColor(batteryPercent: Int) = when {
        batteryPercent < 0 -> resolveColor(
            context,
            R.color.primary_text_light,
            context.theme
        )
        batteryPercent <= 16 -> resolveColor(
            context,
            R.color.primary_text_mint,
            context.theme
        )
        batteryPercent <= 33 -> resolveColor(
            context,
            R.color.primary_text_mint,
            context.theme
        )
        batteryPercent <= 50 -> resolveColor(
            context,
            R.color.primary_text_mint,
            context.theme
        )
        batteryPercent <= 66 -> resolveColor(
            context,
            R.color.primary_text_mint,
            context.theme
        )
        batteryPercent <= 83 -> resolveColor(
            context,
            R.color.primary_text_mint,
            context.theme
        )
        else -> resolveColor(
            context,
            R.color.primary_text_mint,
            context.theme
        )
    }

    // true enables the switch, shows "off" and restores full opacity; false disables the switch,
    // shows a dash and dims the row to 25%; both branches set the V2 off image.
    private fun updateBaseStationToggle(stationOff: Boolean) {
        if (stationOff) {
            binding.baseOnSwitch.isEnabled = true
            binding.baseStationState.setText(R.string.off)
            binding.baseStationExpandedImage.setImageResource(R.drawable.ic_sock_base_v2_off)
            binding.baseStationRow.alpha = 1F
        } else {
            binding.baseOnSwitch.isEnabled = false
            binding.baseStationState.setText(R.string.dash)
            binding.baseStationExpandedImage.setImageResource(R.drawable.ic_sock_base_v2_off)
            binding.baseStationRow.alpha = .25F
        }
    }

    // Dims the LAN mode row; restoreStatusRow is the matching undo.
    private fun dimStatusRow() {
        binding.lanModeExpandedRow.alpha = .25F
    }

    // Dims the row and shows a dash without changing the batteryPercent cache.
    private fun setBatteryUnavailable() {
        binding.batteryExpandedImage.setImageResource(R.drawable.battery_little_unavailable)
        binding.batteryStatus.setText(R.string.dash)
        binding.batteryExpandedRow.alpha = .25F
    }

    private fun restoreBatteryRow() {
        binding.batteryExpandedRow.alpha = 1F
    }

    private fun restoreWifiRow() {
        binding.wifiExpandedRow.alpha = 1F
    }

    // Dims the Wi-Fi row and shows the unknown icon; restoreWifiRow resets only the opacity, and
    // setWifi resets the icon and text.
    private fun setWifiUnavailable() {
        binding.wifiExpandedImage.setImageResource(R.drawable.wifi_unknown)
        binding.wifiState.setText(R.string.dash)
        binding.wifiExpandedRow.alpha = .25F
    }

    private fun restoreStatusRow() {
        binding.lanModeExpandedRow.alpha = 1F
    }

    // Images, text, color and switch are rewritten only when the state differs from the cache; the
    // switch is checked only for ON.
    private fun setBaseOnV2(value: BaseStationState) {
        if (baseOnV2 != value) {
            binding.baseStationExpandedImage.setImageResource(value.drawableV2)
            binding.baseStationCollapsedImage.setImageResource(value.drawableV2)
            binding.baseStationState.text = stateString(value)
            binding.baseStationState.setTextColor(stateTextColor(value))
            binding.baseOnSwitch.isChecked = value == ON
        }
        baseOnV2 = value
    }

    // Unlike setBaseOnV2, this redraws on every call, even for an unchanged value.
    private fun setBatteryV2(value: Int) {
        binding.batteryExpandedImage.setImageResource(batteryImage(value))
        binding.batteryCollapsedImage.setImageResource(batteryImage(value))
        binding.batteryStatus.text = percentageString(value)
        binding.batteryStatus.setTextColor(batteryTextColorV2(value))
        batteryPercent = value
    }

    private fun setBaseOnV3(value: BaseStationState) {
        if (baseOnV3 != value) {
            binding.baseStationExpandedImage.setImageResource(value.drawableV3)
            binding.baseStationCollapsedImage.setImageResource(value.drawableV3)
            binding.baseStationState.text = stateString(value)
            binding.baseStationState.setTextColor(stateTextColor(value))
            binding.baseOnSwitch.isChecked = value == ON
        }
        baseOnV3 = value
    }

    // The WifiStrength value supplies the icon, the label and the text color for both layouts.
    private fun setWifi(value: WifiStrength) {
        binding.wifiExpandedImage.setImageResource(value.drawableId)
        binding.wifiCollapsedImage.setImageResource(value.drawableId)
        binding.wifiState.text = resources.getString(value.textId)
        binding.wifiState.setTextColor(
            resolveColor(
                context,
                value.textColor,
                context.theme
            )
        )
        wifiStatus = value
    }

    // Only a SockDevice is reset; the 120 sentinel shows a dash, the unavailable icon and light
    // text.
    private fun resetBatteryV2() {
        if (smartSock is SockDevice) {
            setBatteryV2(UNKNOWN_BATTERY_PERCENT)
        }
    }

    private fun onFirstInfoClick(ignored: View) {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowInfoNavigationAction(SleepStatusState.Restless))
    }

    private fun onSecondInfoClick(ignored: View) {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowInfoNavigationAction(SleepStatusState.Unknown))
    }

    // Enables the switch, draws battery, base, Wi-Fi and status, then undoes any dimming left by
    // an earlier offline state; updateBaseV2Image runs last, so its expanded image wins over the
    // drawableV2 set by setBaseOnV2.
    private fun applySmartSockV2State(smartSockDeviceState: SockDevice) {
        binding.baseOnSwitch.isEnabled = true
        updateBatteryFromV2(smartSockDeviceState)
        updateBaseV2State(smartSockDeviceState)
        updateWifiAndDevice(smartSockDeviceState)
        restoreWifiRow()
        restoreBatteryRow()
        restoreStatusRow()
        updateBaseV2Image(smartSockDeviceState)
    }

    private fun updateWifiAndDevice(smartSockDeviceState: SockDevice) {
        // The sock version is passed as a string to connectionState, which returns the
        // WifiStrength to draw.
        setWifi(smartSockDeviceState.connectionState(smartSockDeviceState.sockVersion.toString()))
        val status = smartSockDeviceState.loadState
        // A null loadState leaves the text as it is, and an unchanged status is not redrawn.
        if (status != null && deviceStatus != status) {
            setDeviceStatus(status)
        }
    }

    // A null baseOn changes nothing; true yields from(true) only when chargeStatus equals
    // HEART_CHARGING (0), so, for example, baseOn true with chargeStatus 1 yields from(false).
    private fun updateBaseV3State(baseOn: Boolean?, chargeStatus: Int?) {
        baseOn?.let {
            setBaseOnV3(
                when (it) {
                    false -> {
                        resetBatteryV2()
                        BaseStationState.from(false)
                    }
                    true -> when (chargeStatus) {
                        HEART_CHARGING -> BaseStationState.from(true)
                        else -> BaseStationState.from(false)
                    }
                }
            )
        }
    }

    // charging false resets the battery to unknown; charging true yields from(true) only when
    // heartRate equals HEART_CHARGING (0).
    private fun updateBaseV2State(smartSockDeviceV2: SockDevice) {
        setBaseOnV2(
            value = when (smartSockDeviceV2.charging) {
                false -> {
                    resetBatteryV2()
                    BaseStationState.from(false)
                }
                true -> when (smartSockDeviceV2.heartRate) {
                    HEART_CHARGING -> BaseStationState.from(true)
                    else -> BaseStationState.from(false)
                }
            }
        )
    }

    // Restores the base station row opacity and picks the expanded image from charging alone.
    private fun updateBaseV2Image(smartSockDeviceState: SockDevice) {
        binding.baseStationRow.alpha = 1F
        when (smartSockDeviceState.charging) {
            false -> binding.baseStationExpandedImage.setImageResource(R.drawable.ic_sock_base_v2_off)
            true -> binding.baseStationExpandedImage.setImageResource(R.drawable.ic_sock_base_v2_on)
        }
    }

    // Both null and false show the V3 off image.
    private fun updateBaseV3Image(isBaseOn: Boolean?) {
        binding.baseStationRow.alpha = 1F
        when (isBaseOn) {
            true -> binding.baseStationExpandedImage.setImageResource(R.drawable.ic_sock_base_v3_on)
            else -> binding.baseStationExpandedImage.setImageResource(R.drawable.ic_sock_base_v3_off)
        }
    }

    // For SockDevice2, newState passes heartRate, sleepScore and pulse as the charge status,
    // battery level and minutes remaining.
    private fun updateBattery(
        chargeStatus: Int?,
        batteryLevel: Int?,
        batteryTimeRemaining: Int?
    ) {
        // If any value is null, only the text becomes a dash; the images and colors keep their
        // previous values.
        if (chargeStatus == null || batteryLevel == null || batteryTimeRemaining == null) {
            binding.batteryStatus.text = context.getString(R.string.dash)
        } else {
            // Charge status 0 shows time left, 1 shows a percentage, 2 shows charged, and any
            // other code leaves the row unchanged.
            when (chargeStatus) {
                0 -> {
                    // Minutes are converted to milliseconds and split into hours and leftover
                    // minutes; for example, 135 becomes 8,100,000 ms, which gives 2 hours and 135
                    // - 120 = 15 minutes.
                    val millis: Long = batteryTimeRemaining * 60000L
                    val timeRemaining = String.format(
                        context.resources.getString(R.string.sock_battery_time_remaining),
                        TimeUnit.MILLISECONDS.toHours(millis),
                        TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(
                            TimeUnit.MILLISECONDS.toHours(
                                millis
                            )
                        )
                    )
                    binding.batteryStatus.text = timeRemaining
                    binding.batteryExpandedImage.setImageResource(
                        timeRemainingImage(
                            batteryTimeRemaining
                        )
                    )
                    binding.batteryCollapsedImage.setImageResource(
                        timeRemainingImage(
                            batteryTimeRemaining
                        )
                    )
                    binding.batteryStatus.setTextColor(timeRemainingColor(batteryTimeRemaining))
                }
                1 -> {
                    binding.batteryStatus.text = batteryLevel.toString() + "%"
                    binding.batteryExpandedImage.setImageResource(batteryChargingImage(batteryLevel))
                    binding.batteryCollapsedImage.setImageResource(
                        batteryChargingImage(
                            batteryLevel
                        )
                    )
                    binding.batteryStatus.setTextColor(batteryTextColor(batteryLevel))
                }
                2 -> {
                    binding.batteryExpandedImage.setImageResource(R.drawable.sock_v3_battery_charging_charged)
                    binding.batteryCollapsedImage.setImageResource(R.drawable.sock_v3_battery_charging_charged)
                    binding.batteryStatus.text = context.getString(R.string.sock_charged)
                    binding.batteryStatus.setTextColor(
                        resolveColor(
                            context,
                            R.color.primary_text_mint,
                            context.theme
                        )
                    )
                }
                else -> {
                }
            }
        }
    }

    // setDeviceStatus is what applies or removes the paused text, so the text is redrawn when the
    // flag flips even if the status is unchanged, for example when pausing ends.
    private fun updateAlertsPaused(areAlertsPaused: Boolean, status: SockStatus) {
        var redrawStatus = false
        if (alertsPaused != areAlertsPaused) {
            alertsPaused = areAlertsPaused
            redrawStatus = true
        }
        if (deviceStatus != status || redrawStatus) {
            setDeviceStatus(status)
        }
    }

    // Sets row opacity and the base switch from the SockDevice2 status; the else branch also picks
    // the V3 base image from isBaseOn.
    private fun updateDeviceState(deviceState: SockStatus, isBaseOn: Boolean?) {
        when (deviceState) {
            SockStatus.NOT_LOADED,
            SockStatus.LOADING_INITIAL_SOCK_CONNECTION,
            SockStatus.TROUBLE_GETTING_NEW_DATA_FROM_BASE -> {
                setOfflineState()
            }
            SockStatus.BASE_OFFLINE -> {
                setBatteryUnavailable()
                dimStatusRow()
                updateBaseStationToggle(false)
                restoreWifiRow()
            }
            SockStatus.BASE_STATION_OFF -> {
                updateBaseStationToggle(true)
                restoreBatteryRow()
                restoreStatusRow()
                restoreWifiRow()
            }
            SockStatus.OTA_IN_PROGRESS,
            SockStatus.SOCK_ATTACHED_CHARGED,
            SockStatus.SOCK_ATTACHED_CHARGING -> {
                updateBaseStationToggle(false)
                restoreBatteryRow()
                restoreStatusRow()
                restoreWifiRow()
            }
            else -> {
                binding.baseOnSwitch.isEnabled = true
                restoreWifiRow()
                restoreBatteryRow()
                restoreStatusRow()
                updateBaseV3Image(isBaseOn)
            }
        }
    }

    // Finds the device id for dsn and then its first service, and opens that device's profile with
    // both ids.
    private fun openSockDevice() {
        val deviceId = GalbeLiaApp.store.state.core.firebaseDatabase.devices
            .findDeviceByDsn(dsn)?.id
        val openDevice = GalbeLiaApp.store.state.core.firebaseDatabase.findFirstServiceForDevice(deviceId)?.let { service ->
            GalbeLiaApp.store
                .dispatch(NavigationAction.ShowFullScreen(Destination.DeviceSockProfile(deviceId!!, service.id)))
        }

        // Go to account tab if the sock view page could not be opened
        openDevice ?: GalbeLiaApp.store.dispatch(NavigationAction.TabNavigationAction(BottomNavTab.ACCOUNT))
    }

    // The device lookup and the setting read happen on the calling thread; all view work is
    // launched in scope on the main dispatcher, so updates not yet run are dropped on detach.
    override fun newState(state: SockState) {
        smartSock = state.smartSocks.findByDsn(dsn) as? SockSessionState
        val deviceSetting = state.aylaState.aylaDevicesSetting.get(dsn)
        // Each branch runs only for its own device type; when smartSock is null or some other
        // type, only the image switch and the authentication check below run.
        scope.launch {
            (smartSock as? SockDevice)?.let { v2 ->
                updateBatteryFromV2(v2)
                (deviceSetting as? DeviceSettingChange.LanMode)?.let {
                    setLanMode(it.lanModeOn)
                }
                updateBaseV2State(v2)
                updateWifiAndDevice(v2)

                // Row opacity and base switch are set per status; statuses not listed fall through
                // to applySmartSockV2State.
                when (v2.loadState) {
                    SockStatus.SOCK_ATTACHED_CHARGED,
                    SockStatus.SOCK_ATTACHED_CHARGING,
                    SockStatus.OTA_IN_PROGRESS -> {
                        updateBaseStationToggle(stationOff = false)
                        restoreBatteryRow()
                        restoreStatusRow()
                        restoreWifiRow()
                    }
                    SockStatus.TROUBLE_GETTING_NEW_DATA_FROM_BASE,
                    SockStatus.LOADING_INITIAL_SOCK_CONNECTION,
                    SockStatus.NOT_LOADED -> {
                        setOfflineState()
                    }
                    SockStatus.BASE_OFFLINE -> {
                        setBatteryUnavailable()
                        dimStatusRow()
                        updateBaseStationToggle(false)
                        restoreWifiRow()
                    }
                    SockStatus.BASE_STATION_OFF -> {
                        updateBaseStationToggle(true)
                        restoreBatteryRow()
                        restoreStatusRow()
                        restoreWifiRow()
                    }
                    else -> {
                        applySmartSockV2State(v2)
                    }
                }
            }

            (smartSock as? SockDevice2)?.let { v3 ->
                val monitoree = GalbeLiaApp.store.state.app.monitoreeState.selectedMonitoree
                val babyName = monitoree?.firstName

                // The title uses the selected monitoree's first name and picks the dream-sock
                // string when sockTypeInfo.isPrileNix is set.
                binding.title.text = when {
                    v3.sockTypeInfo.isPrileNix -> {
                        context.getString(R.string.babys_dream_sock, babyName)
                    }
                    else -> {
                        context.getString(R.string.babys_smart_sock, babyName)
                    }
                }

                updateBattery(v3.heartRate, v3.sleepScore, v3.pulse)
                (deviceSetting as? DeviceSettingChange.LanMode)?.let { setLanMode(it.lanModeOn) }
                setWifi(v3.connectionState(v3.sockVersion.toString()))
                // charging is passed as baseOn and heartRate as the charge status that must equal
                // HEART_CHARGING.
                updateBaseV3State(v3.charging, v3.heartRate)
                // A null booleanFlag counts as not paused.
                updateAlertsPaused(
                    areAlertsPaused = v3.booleanFlag == true,
                    status = v3.loadState
                )
                // Runs after updateAlertsPaused, so the status text is already drawn when row
                // opacity and the base image are set.
                updateDeviceState(v3.loadState, v3.charging)
            }

            when (smartSock) {
                is SockDevice -> binding.statusViewImage.setImageResource(R.drawable.smart_sock_with_base_v2)
                is SockDevice2 -> binding.statusViewImage.setImageResource(R.drawable.smart_sock_with_base_v3)
                else -> {
                }
            }

            // Runs last in the coroutine, so the re-authentication message overrides whatever
            // status was drawn above, unless alerts are paused, in which case setDeviceStatus
            // shows the paused text.
            if (state.aylaState.authentication.authenticatorState is AuthenticatorState.Expired) {
                setDeviceStatus(SockStatus.AYLA_REAUTHENTICATING)
            }
        }
    }

    // Dims the battery, LAN mode and Wi-Fi rows and disables the base switch.
    fun setOfflineState() {
        setBatteryUnavailable()
        dimStatusRow()
        updateBaseStationToggle(false)
        setWifiUnavailable()
    }

    // Acts only while charging, and a null heartRate or sleepScore leaves the battery as it is;
    // heartRate 0 shows sleepScore as a percentage, 1 or 2 shows -3 (charged) when loadState is
    // SOCK_ATTACHED_CHARGED and -1 (charging) otherwise, and other values change nothing.
    private fun updateBatteryFromV2(smartSockDeviceV2: SockDevice) {
        if (smartSockDeviceV2.charging) {
            val heartRate = smartSockDeviceV2.heartRate ?: return
            val batteryPercent = smartSockDeviceV2.sleepScore ?: return
            if (heartRate == 0) {
                setBatteryV2(batteryPercent)
            } else if (heartRate == 1 || heartRate == 2) {
                val status = smartSockDeviceV2.loadState
                val batteryValue = when (status) {
                    SockStatus.SOCK_ATTACHED_CHARGED -> -3
                    else -> -1
                }
                setBatteryV2(batteryValue)
            }
        }
    }

    private companion object {
        /**
         * Compared with heartRate or chargeStatus when deciding the base station state.
         */
        const val HEART_CHARGING = 0
        /**
         * Default sockDsn value, which keeps onAttachedToWindow from subscribing.
         */
        const val INVALID_SOCK_DSN = "-1"
        /**
         * Outside 0..100, so the V2 battery helpers show a dash, the unavailable icon and light
         * text.
         */
        const val UNKNOWN_BATTERY_PERCENT = 120
    }

    private val job = Job()
    // The main dispatcher makes every launched update touch views on the UI thread.
    private val scope = CoroutineScope(Dispatchers.Main + job)
}
