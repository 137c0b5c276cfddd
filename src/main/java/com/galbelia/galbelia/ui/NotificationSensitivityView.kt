/*
 * A vertical panel with two spinners that show and change a sock device's yellow and blue
 * notification sensitivity. Setting sockDsn subscribes the view to dispatcher state, selecting the
 * device with that DSN, and each update arrives in newState, which runs on a main-thread scope,
 * reads the Ayla module's alert values and maps them to DisplayMode. The two setters then update
 * the description text and spinner selection and record the last mode in yellowState and bleState.
 * User picks in either spinner go through one shared listener, which compares against that
 * recorded mode before dispatching an UpdateSockSettings action.
 */
package com.galbelia.galbelia.ui

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import app.databinding.NotificationSensitivityBinding
import app.models.AylaSockModule
import app.state.DeviceKey
import app.state2.StateSubscriber
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.smartsock.sock.SmartDeviceSettingUpdateAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import sock.state.CloudBackend
import sock.state.DeviceSettingChange
import sock.state.DisplayMode
import sock.state.SockDevice

class NotificationSensitivityView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), StateSubscriber<DeviceKey?> {

    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this
     * LinearLayout.
     */
    private val binding =
        NotificationSensitivityBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Last mode applied to the blue spinner; the selection listener compares a user pick against
     * it to decide whether and what to dispatch.
     */
    private var bleState: DisplayMode = DisplayMode.Default
    private var yellowState: DisplayMode = DisplayMode.Default
    private val job = Job()
    /**
     * Main dispatcher plus job, so the UI work in newState runs on the main thread and can be
     * cancelled through the job's children on detach.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)
    var headerInfo: AppCompatImageView = binding.notificationHeaderInfo

    /**
     * "-1" means no device chosen, and assigning it subscribes to nothing. Assigning the current
     * value again returns early without subscribing a second time; any other DSN registers this
     * view with a selector that looks the device up by DSN, and results reach newState.
     */
    var sockDsn: String = "-1"
        set(value) {
            if (field == value) {
                return
            }
            field = value
            if (value != "-1") {
                GalbeLiaApp.dispatcher.subscribe(this) {
                    it.sock.devices.findByDsn(value)
                }
            }
        }

    init {
        // Animates the description texts appearing and disappearing when a mode change toggles
        // their visibility.
        layoutTransition = LayoutTransition()
        orientation = VERTICAL

        binding.notificationHeader.text = context.getString(R.string.notification_sensitivity)
        binding.yellowNotificationTitle.text =
            context.getString(R.string.yellow_sensitivity_title)

        // Both spinners share one options array, and the listener turns a position into
        // DisplayMode.values()[position], so the array order has to match the enum order.
        val yellowSensitivityAdapter = ArrayAdapter.createFromResource(
            context, R.array.notification_sensitivity_options, R.layout.notification_sensitivity_option_view
        )
        yellowSensitivityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.yellowNotificationOptions.adapter = yellowSensitivityAdapter

        // The same listener instance type serves both spinners; it tells them apart by comparing
        // the parent view.
        binding.yellowNotificationOptions.onItemSelectedListener = getItemSelectedListener()

        binding.blueNotificationTitle.text =
            context.getString(R.string.blue_sensitivity_title)

        val blueSensitiveAdapter = ArrayAdapter.createFromResource(
            context,
            R.array.notification_sensitivity_options,
            R.layout.notification_sensitivity_option_view
        )
        blueSensitiveAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.blueNotificationOptions.adapter = blueSensitiveAdapter

        binding.blueNotificationOptions.onItemSelectedListener = getItemSelectedListener()
    }

    /**
     * This function first checks whether or not the state is the same as the last change and
     * adjusts based on whether the mode received is set to loading
     */
    private fun setAlertSensitivityNotificationBle(sensitivity: DisplayMode) {
        // When Loading arrives while Loading is already the recorded mode, the setting update is
        // dispatched again with Loading from GlobalScope, which is not cancelled on detach.
        if (bleState == sensitivity && sensitivity == DisplayMode.Loading) {
            GlobalScope.launch {
                GalbeLiaApp.dispatcher.dispatch(
                    SmartDeviceSettingUpdateAction.UpdateSockSettings(
                        sockDsn, DeviceSettingChange.BlueSensitiveNotification(sensitivity)
                    )
                )
                delay(500)
            }
        }

        // Views are only touched on a real change: Off and Low show a heads-up text, every other
        // mode hides it.
        if (bleState != sensitivity) {
            when (sensitivity) {
                DisplayMode.Off -> {
                    binding.blueDescription.visibility = View.VISIBLE
                    binding.blueDescription.setText(R.string.heads_up_sound_off_blue)
                }
                DisplayMode.Low -> {
                    binding.blueDescription.visibility = View.VISIBLE
                    binding.blueDescription.setText(R.string.heads_up_low)
                }
                else -> binding.blueDescription.visibility = View.GONE
            }
            // The mode's value is used as the spinner position, while the listener maps positions
            // back by enum order, so a round trip only lands on the same mode when value equals
            // the ordinal.
            binding.blueNotificationOptions.setSelection(sensitivity.value)
        }
        // Recorded even when unchanged, so a repeated Loading is detected on the next call.
        bleState = sensitivity
    }

    /**
     * This function first checks whether or not the state is the same as the last change and
     * adjusts based on whether the mode received is set to loading
     */
    private fun setAlertSensitivityNotificationYlw(sensitivity: DisplayMode) {
        // Same flow as the blue setter, applied to the yellow spinner, description and
        // yellowState.
        if (yellowState == sensitivity && sensitivity == DisplayMode.Loading) {
            GlobalScope.launch {
                GalbeLiaApp.dispatcher.dispatch(
                    SmartDeviceSettingUpdateAction.UpdateSockSettings(
                        sockDsn, DeviceSettingChange.YellowSensitiveNotification(sensitivity)
                    )
                )
                delay(500)
            }
        }

        if (yellowState != sensitivity) {
            when (sensitivity) {
                DisplayMode.Off -> {
                    binding.yellowDescription.visibility = View.VISIBLE
                    binding.yellowDescription.setText(R.string.heads_up_sound_off_yellow)
                }
                DisplayMode.Low -> {
                    binding.yellowDescription.visibility = View.VISIBLE
                    binding.yellowDescription.setText(R.string.heads_up_low)
                }
                else -> binding.yellowDescription.visibility = View.GONE
            }

            binding.yellowNotificationOptions.setSelection(sensitivity.value)
        }
        yellowState = sensitivity
    }

    override fun onDetachedFromWindow() {
        // Cancels pending newState updates. The job stays active, so launches on scope after a
        // reattach still run.
        job.cancelChildren()
        super.onDetachedFromWindow()
    }

    /**
     * Anytime that the user grabs a new item from the selection spinner this event listener
     * will fire and behave based on which design element is being checked
     */
    private fun getItemSelectedListener(): AdapterView.OnItemSelectedListener {
        return object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Position maps by enum order; for example, position 2 yields the third
                // DisplayMode constant.
                val sockSensitivity = DisplayMode.values()[position]
                when (parent) {
                    binding.yellowNotificationOptions -> {
                        // A pick equal to the recorded mode dispatches nothing. While the recorded
                        // mode is Loading, any other pick sends Loading instead of the picked
                        // mode; for example, with yellowState Loading, choosing Low dispatches
                        // Loading.
                        if (yellowState != sockSensitivity) {
                            if (yellowState == DisplayMode.Loading) {
                                GalbeLiaApp.dispatcher.dispatch(
                                    SmartDeviceSettingUpdateAction.UpdateSockSettings(
                                        sockDsn, DeviceSettingChange.YellowSensitiveNotification(
                                            DisplayMode.Loading
                                        )
                                    )
                                )
                            } else {
                                GalbeLiaApp.dispatcher.dispatch(
                                    SmartDeviceSettingUpdateAction.UpdateSockSettings(
                                        sockDsn, DeviceSettingChange.YellowSensitiveNotification(
                                            sockSensitivity
                                        )
                                    )
                                )
                            }
                        }
                    }

                    // Mirrors the yellow branch using bleState and the blue setting change.
                    binding.blueNotificationOptions -> {
                        if (bleState != sockSensitivity) {
                            if (bleState == DisplayMode.Loading) {
                                GalbeLiaApp.dispatcher.dispatch(
                                    SmartDeviceSettingUpdateAction.UpdateSockSettings(
                                        sockDsn, DeviceSettingChange.BlueSensitiveNotification(
                                            DisplayMode.Loading
                                        )
                                    )
                                )
                            } else {
                                GalbeLiaApp.dispatcher.dispatch(
                                    SmartDeviceSettingUpdateAction.UpdateSockSettings(
                                        sockDsn, DeviceSettingChange.BlueSensitiveNotification(
                                            sockSensitivity
                                        )
                                    )
                                )
                            }
                        }
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    override fun newState(state: DeviceKey?) {
        // Anything that is not a SockDevice, null included, hides the panel. Otherwise the panel
        // is shown, and the Ayla entry of resultsByKey is cast to AylaSockModule.
        scope.launch {
            (state as? SockDevice)?.let { sockDevice ->
                visibility = VISIBLE

                val v2State =
                    sockDevice.resultsByKey.get(CloudBackend.Ayla) as AylaSockModule

                // A null alert value skips that spinner. first throws NoSuchElementException when
                // the value is not an Int or matches no mode's value.
                v2State.alertSnsYlw?.value?.let {
                    setAlertSensitivityNotificationYlw(
                        DisplayMode.values().first { mode -> it is Int && mode.value == it }
                    )
                }

                v2State.alertSnsBle?.value?.let {
                    setAlertSensitivityNotificationBle(
                        DisplayMode.values().first { mode -> it is Int && mode.value == it }
                    )
                }

            } ?: hide()
        }
    }

    /**
     * Hides with GONE, so the panel also gives up its layout space.
     */
    private fun hide() {
        visibility = View.GONE
    }
}
