/*
 * Debug screen that feeds hand-entered sock readings into a shared real-time data poller and
 * toggles a mock sleep-session flag. onCreate wires the buttons, maps alert masks to checkboxes,
 * fills the device spinner from the store's Firebase devices, loads the fields from the poller's
 * current data and starts observing the store. Edits travel from the text fields through
 * pushMockData into the poller's realTimeData and connectionStatus. applyMockValuesState also
 * restarts the poller for the chosen DSN and sets its period. Store updates enable or disable
 * controls and set the monitoring start time from the selected baby's sock status, and closing the
 * screen dispatches a sample sleep session after a delay.
 */
package com.galbelia.galbelia.utils.debugdrawer

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.state3.AppState2 as AppState
import com.google.android.material.snackbar.Snackbar
import com.galbelia.galbelia.R
import app.databinding.ActivityMockSockDataBinding
import com.galbelia.galbelia.utils.viewBindingActivity
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.getServiceUserKey
import com.galbelia.owletcore.firebase.objects.ServiceType
import com.galbelia.owletcore.firebase.objects.getServiceType
import app.state2.Store
import com.galbelia.smartsock.ayla.state.RealTimeData
import com.galbelia.smartsock.sock.PrileNixAction
import app.network.plusHours
import app.network.toEpochSeconds
import app.prilenix.SleepResult
import app.prilenix.SleepSessionDataPoint
import app.prilenix.SleepSessionType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.models.SmartSockDevice
import app.debugdrawer.RealTimeDataPoller as MockSock
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance
import app.util.getDeviceForService
import app.util.findServiceByDsn
import app.util.findSmartSockServicesForMonitoree
import app.util.getCameraForDevice
import sock.state.SleepStage
import sock.state.SockSessionState as SockDeviceState
import sock.state.SockStatus
import java.util.Date

class MockSockDataActivity : AppCompatActivity(), DIAware {

    override val di by closestDI()
    private val store: Store<AppState> by instance()
    /**
     * Holds the last value passed to setControlsEnabled; the session-state button's enabled flag
     * is set alongside it.
     */
    private var controlsEnabled = false
    /**
     * Whether the mock session counts as on. It is loaded from the store at creation and flipped
     * by the session button. The delayed sync reads it after the screen closes to choose Current
     * over Night.
     */
    private var deviceOn = false
    /**
     * Assigned in setupDeviceSpinner before the adapter and listener that index into it are
     * attached.
     */
    private lateinit var deviceList: List<DeviceEntry>
    /**
     * Device that applyMockValuesState targets; while null, that method shows a snackbar and
     * starts nothing.
     */
    private var selectedDevice: DeviceEntry? = null

    /**
     * Shared poller whose dsn, periodMs, realTimeData, connectionStatus, sockOffValue and
     * monitoringStartTime this screen reads and writes.
     */
    private val mockSock: MockSock by instance()

    /**
     * Spinner item; ArrayAdapter shows it through toString, and equality covers both the name and
     * the DSN.
     */
    private class DeviceEntry(
            private val babyName: String?,
            val dsn: String
    ) {
        // For example, DSN "D1" with name "N" shows as "D1 (N)"; a null or blank name shows just
        // "D1".
        override fun toString(): String =
                if (!babyName.isNullOrBlank()) {
                    "$dsn ($babyName)"
                } else
                    dsn

        /**
         * Returns `true` if this object is the same as the other object, as determined by `equals()`.
         *
         * @return `true` if this object is the same as the other object
         * @param other The other object to compare to this one.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DeviceEntry) return false

            if (babyName != other.babyName) return false
            if (dsn != other.dsn) return false

            return true
        }

        /**
         * Returns a hash code value for the object. This method is
         * supported for the benefit of hash tables such as those provided by
         * [java.util.HashMap].

         * The general contract of `hashCode` is:
         *
         *  * Whenever it is invoked on the same object more than once during
         * an execution of a Java application, the `hashCode` method
         * must consistently return the same integer, provided no information
         * used in `equals` comparisons on the object is modified.
         * This integer need not remain consistent from one execution of an
         * application to another execution of the same application.
         *  * If two objects are equal according to the `equals(Object)`
         * method, then calling the `hashCode` method on each of
         * the two objects must produce the same integer result.
         *  * It is *not* required that if two objects are unequal
         * according to the [java.lang.Object.equals]
         * method, then calling the `hashCode` method on each of the
         * two objects must produce distinct integer results.  However, the
         * programmer should be aware that producing distinct integer results
         * for unequal objects may improve the performance of hash tables.
         *
         * @return a hash code value for this object.
         * @see java.lang.Object.equals
         * @see java.lang.System.identityHashCode
         */
        override fun hashCode(): Int {
            // A null name contributes 0, so entries that equals treats as equal always get the
            // same hash.
            var result = babyName?.hashCode() ?: 0
            result = 31 * result + dsn.hashCode()
            return result
        }
    }

    private val binding: ActivityMockSockDataBinding by viewBindingActivity(ActivityMockSockDataBinding::inflate)

    /**
     * Built in onCreate before refreshFields runs; both refreshFields and pushMockData need it
     * initialised.
     */
    private lateinit var alertMaskToCheckMap: Map<Int, CheckBox>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        binding.run {
            // The poller period is in milliseconds but the field is in seconds, using integer
            // division: null gives "3" and 2500 gives "2".
            updateRateEdit.setText("${(mockSock.periodMs ?: 3000) / 1000}")
            startButton.setOnClickListener { applyMockValuesState() }
            stopButton.setOnClickListener { stopMock() }
            // Only flips deviceOn and the button label; nothing is pushed to the poller.
            sockSessionStateButton.setOnClickListener { setDeviceState(!deviceOn) }
            // resetToOnline already pushes the fields once with "Online"; setOfflineState then
            // pushes again with a null connection status.
            notLoadedStateButton.setOnClickListener {
                resetToOnline()
                setOfflineState()
            }
            chargingStateButton.setOnClickListener {
                resetToOnline()
                setChargingState()
            }
            normalReadingsStateButton.setOnClickListener {
                resetToOnline()
                setNotChargingState()
            }
            // setAlternateMode only changes sockOffValue after the pushes done by the two calls
            // before it, and triggers no push itself.
            placementIssueStateButton.setOnClickListener {
                resetToOnline()
                setNotChargingState()
                setAlternateMode()
            }
            // Each entry pairs one alarm bit with the checkbox that shows or sets it.
            alertMaskToCheckMap = mapOf(
                    SmartSockDevice.AlarmMask.LOW_OXYGEN_ALARM_MASK.mask to binding.lowO2Alert,
                    SmartSockDevice.AlarmMask.LOW_HEART_RATE_ALARM_MASK.mask to binding.lowHrAlert,
                    SmartSockDevice.AlarmMask.HIGH_HEART_RATE_ALARM_MASK.mask to binding.highHrAlert,
                    SmartSockDevice.AlarmMask.SENSOR_DISCONNECTED_ALARM_MASK.mask to binding.sensorDisconnectedAlert,
                    SmartSockDevice.AlarmMask.LOW_INTEGRITY_READ_ALARM_MASK.mask to binding.lowIntegrityAlert,
                    SmartSockDevice.AlarmMask.SENSOR_OFF_ALARM_MASK.mask to binding.sensorOffAlert,
                    SmartSockDevice.AlarmMask.LOW_SENSOR_BATTERY_MASK.mask to binding.lowBatteryAlert,
                    SmartSockDevice.AlarmMask.PREVIEW_HIGH_PRIORITY_ALARM_MASK.mask to binding.highPriorityPreviewAlert,
                    SmartSockDevice.AlarmMask.PREVIEW_MEDIUM_PRIORITY_ALARM_MASK.mask to binding.mediumPriorityPreviewAlert,
                    SmartSockDevice.AlarmMask.PREVIEW_LOW_PRIORITY_ALARM_MASK.mask to binding.lowPriorityPreviewAlert,
                    SmartSockDevice.AlarmMask.DISCOMFORT_ALARM_MASK.mask to binding.discomfortAlert,
                    SmartSockDevice.AlarmMask.BASE_POWER_LOSS_MASK.mask to binding.basePowerLoss
            )
        }

        // Fields are loaded from the poller and deviceOn is read from the store before the store
        // observer starts overriding control state.
        setupDeviceSpinner()
        updateStatusText()
        refreshFields()
        loadDeviceOnState()
        observeStoreState()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Starts the delayed sleep-session dispatch as the activity goes away; it runs in
        // GlobalScope, so it is not cancelled with this screen.
        launchSleepModeSync()
    }

    private fun loadDeviceOnState() {
        // With no selected baby, deviceOn keeps its default of false.
        val selectedBabyId = store.state.app.navigationState.selectedMonitoree?.id

        if (selectedBabyId != null) {
            deviceOn = store.state.sock.prileNixCurrentSessionState.hasSelectedSession(selectedBabyId)
        }
    }

    private fun observeStoreState() {
        // Collected in lifecycleScope, so each emission runs until the activity is destroyed.
        store.stateFlow.onEach { state ->
            val selectedBaby: Reference.Monitoree? =
                state.app.navigationState.selectedMonitoree
            // Emissions without a selected baby, or without a smart sock service for it, leave the
            // controls as they are.
            val selectedBabyId = selectedBaby?.id ?: return@onEach
            val service = state.core.firebaseDatabase.findSmartSockServicesForMonitoree(selectedBabyId)?.firstOrNull() ?: return@onEach
            val device = state.core.getDeviceForService(service)
            // A device state that is not a SockDeviceState gives a null status, and a null status
            // enables controls and monitoring.
            val sockFromState: SockDeviceState? = state.sock.getCameraForDevice(device) as? SockDeviceState
            val sockStatus = sockFromState?.loadState

            /**
             Don't allow pushing sock updates while the sock is charging.
             */
            val areControlsDisabledForCharging = sockStatus == SockStatus.SOCK_ATTACHED_CHARGING || sockStatus == SockStatus.SOCK_ATTACHED_CHARGED

            val sockIsNotLoaded = sockStatus == SockStatus.NOT_LOADED

            // Status cases: charging or charged disables the controls and clears monitoring.
            // NOT_LOADED keeps controls enabled but clears monitoring. Any other status enables
            // both.
            setControlsEnabled(!areControlsDisabledForCharging)
            // When monitoring is on, every emission stamps monitoringStartTime again with the
            // current time.
            setMonitoring(!areControlsDisabledForCharging && !sockIsNotLoaded)

        }.launchIn(lifecycleScope)
    }

    /**
     * Builds one entry per store device whose service is a mock target, then preselects the one
     * the poller already uses.
     */
    private fun setupDeviceSpinner() {
        val databaseState = store.state.core
        val devicesList = databaseState.firebaseDatabase.devices.values
        val appList: MutableList<DeviceEntry> = mutableListOf()

        // A device with no matching service gets a null type and is skipped.
        for (dev in devicesList) {
            // Device Service Object
            val service: Reference.Service? =
                    findServiceByDsn(databaseState.firebaseDatabase, dev.dsn)

            val serviceType = service?.getServiceType()
            // Only SmartSock3 and PrileNix services are offered as mock targets.
            val retService = ((serviceType is ServiceType.SmartSock3)
                    or (serviceType is ServiceType.PrileNix))

             if (retService) {

                // reference to parent "Monitoree" - baby object
                val monReference = getServiceUserKey(service!!)
                // baby object
                val monObj: Reference.Monitoree? = databaseState.firebaseDatabase.monitorees[monReference]
                 // A missing monitoree gives a null name, so the entry shows only the DSN.
                 appList.add(DeviceEntry(monObj?.firstName, dev.dsn))
            }
        }

        deviceList = appList
        // Only a list entry whose DSN equals the poller's current DSN is preselected here.
        // Otherwise selectedDevice is left to the listener.
        selectedDevice = deviceList.firstOrNull { it.dsn == mockSock.dsn }
        var selectedIndex = selectedDevice?.let { deviceList.indexOf(it) } ?: -1

        // With no match, the spinner is pointed at the first entry; an empty list leaves it at -1
        // and nothing is selected.
        if (selectedIndex < 0 && deviceList.isNotEmpty()) {
            selectedIndex = 0
        }

        binding.deviceSpinner.run {

            val a = ArrayAdapter(
                    this@MockSockDataActivity,
                R.layout.owlet_spinner_item,
                R.id.itemName,
                deviceList
            )
                    a.setDropDownViewResource(R.layout.owlet_spinner_dropdown_item)
                    adapter = a

            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) = Unit

                override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                ) {
                    // position indexes deviceList, the same list handed to the adapter, so the two
                    // stay aligned.
                    selectedDevice = deviceList[position]
                }
            }

            if (selectedIndex >= 0) {
                setSelection(selectedIndex)
            }
        }
    }

    /**
     * Copies the poller's data back into the form, overwriting anything typed since the last push.
     */
    private fun refreshFields() {
        val data = mockSock.realTimeData

        // A box is checked when its bit is set in currentAlertsMask; with mask 0b0100, only the
        // box mapped to 0b0100 is checked.
        alertMaskToCheckMap.forEach { (mask, checkBox) ->
            checkBox.isChecked = (data.currentAlertsMask and mask) != 0
        }

        binding.baseStationOn.setText("${data.baseStationOn}")
        binding.batteryLevel.setText("${data.batteryLevel}")
        binding.batteryTime.setText("${data.batteryTimeRemaining}")
        binding.alertsPaused.setText("${data.alertPausedStatus}")
        binding.oxygenLevel.setText("${data.oxygenLevel}")
        binding.heartRate.setText("${data.heartRate}")
        binding.movementText.setText("${data.movement}")
        binding.sockConnection.setText("${data.sockConnection}")
        binding.skinTemperature.setText("${data.skinTemperature}")
        binding.sockChargingStatus.setText("${data.sockChargingStatus}")
        binding.firmwareUpdateStatus.setText("${data.firmwareUpdateStatus}")
        binding.sockReadingsFlag.setText("${data.sockReadingsFlag}")
        binding.bluetoothRssiLevel.setText("${data.bluetoothRssiLevel}")
        binding.softBrickStatus.setText("${data.softBrickStatus}")
        binding.sleepState.setText("${data.sleepState}")
        binding.movementBucket.setText("${data.movementBucket}")
        binding.oxygenTenMinuteAverage.setText("${data.oxygenTenMinuteAverage}")
        binding.wellnessAlerts.setText("${data.wellnessAlert}")
        // These two fields are set as strings rather than through a template, so a null connection
        // status shows as an empty field.
        binding.hardwareVersion.setText(data.hardwareVersion)
        binding.connectionStatus.setText(mockSock.connectionStatus)
    }

    /**
     * Calls applyMockValuesState through applyOnlineState, so it pushes the current fields with
     * status "Online" and sockOffValue 0.
     */
    private fun resetToOnline() {
        setOnlineState()
        setDefaultMode()
    }

    private fun pushMockData() {
        // ORs the masks of checked boxes; boxes for 0b0001 and 0b0100 give 0b0101. reduce needs a
        // non-empty map, and this one always has twelve entries.
        val mask = alertMaskToCheckMap.map { (k, v) -> if (v.isChecked) k else 0 }.reduce { acc, i -> acc or i }
        // Every numeric field that is empty or not an integer is sent as 0; hardwareVersion is
        // sent as typed.
        mockSock.realTimeData = RealTimeData(
            oxygenLevel = binding.oxygenLevel.text.toString().toIntOrNull() ?: 0,
            heartRate = binding.heartRate.text.toString().toIntOrNull() ?: 0,
            movement = binding.movementText.text.toString().toIntOrNull() ?: 0,
            sockConnection = binding.sockConnection.text.toString().toIntOrNull() ?: 0,
            skinTemperature = binding.skinTemperature.text.toString().toIntOrNull() ?: 0,
            baseStationOn = binding.baseStationOn.text.toString().toIntOrNull() ?: 0,
            batteryLevel = binding.batteryLevel.text.toString().toIntOrNull() ?: 0,
            batteryTimeRemaining = binding.batteryTime.text.toString().toIntOrNull() ?: 0,
            sockChargingStatus = binding.sockChargingStatus.text.toString().toIntOrNull() ?: 0,
            alertPausedStatus = binding.alertsPaused.text.toString().toIntOrNull() ?: 0,
            currentAlertsMask = mask,
            firmwareUpdateStatus = binding.firmwareUpdateStatus.text.toString().toIntOrNull() ?: 0,
            sockReadingsFlag = binding.sockReadingsFlag.text.toString().toIntOrNull() ?: 0,
            bluetoothRssiLevel = binding.bluetoothRssiLevel.text.toString().toIntOrNull() ?: 0,
            softBrickStatus = binding.softBrickStatus.text.toString().toIntOrNull() ?: 0,
            sleepState = binding.sleepState.text.toString().toIntOrNull() ?: 0,
            movementBucket = binding.movementBucket.text.toString().toIntOrNull() ?: 0,
            oxygenTenMinuteAverage = binding.oxygenTenMinuteAverage.text.toString().toIntOrNull() ?: 0,
            wellnessAlert = binding.wellnessAlerts.text.toString().toIntOrNull() ?: 0,
            hardwareVersion = binding.hardwareVersion.text.toString()
        )
        // An empty field becomes null, matching the null that applyOnlineState(false) writes.
        val newConnStat = binding.connectionStatus.text.toString().takeIf { it.isNotEmpty() }
        mockSock.connectionStatus = newConnStat
    }

    private fun setChargingState() {
        // Disables the session button right away instead of waiting for the store observer to see
        // a charging status.
        setControlsEnabled(false)
        binding.sockChargingStatus.setText("${SmartSockDevice.ChargeState.Charging.value}")
        // If applyMockValuesState returns early on bad input, nothing is pushed, and refreshFields
        // then replaces the typed charging value with the poller's current one.
        applyMockValuesState()
        refreshFields()
    }

    private fun setNotChargingState() {
        binding.sockChargingStatus.setText("${SmartSockDevice.ChargeState.NotCharging.value}")
        // Sets the readings flag together with the charge state so this preset pushes valid
        // readings.
        binding.sockReadingsFlag.setText("${SmartSockDevice.ReadingsState.ReadingsValid.value}")
        applyMockValuesState()
        refreshFields()
    }

    private fun setOfflineState() {
        applyOnlineState(false)
    }

    private fun setOnlineState() {
        applyOnlineState(true)
    }

    private fun applyOnlineState(online: Boolean) {
        // The text field is set from the poller value so that the push in applyMockValuesState
        // sends the same status: "Online", or an empty field that becomes null.
        mockSock.connectionStatus = if (online) "Online" else null
        binding.connectionStatus.setText(mockSock.connectionStatus)
        applyMockValuesState()
        refreshFields()
    }

    private fun stopMock() {
        // updateStatusText then reads periodMs to decide between the running and stopped labels.
        mockSock.updatePeriod(null, Date())
        updateStatusText()
    }

    /**
     * Validates the form, switches the poller to the selected DSN if needed, pushes the field
     * values, then sets the period and start date.
     */
    private fun applyMockValuesState() {
        // The rate is in whole seconds; "5" becomes a 5000 ms period below.
        val updateRate = binding.updateRateEdit.text.toString().toIntOrNull()
        val startTime = binding.timeEdit.text.toString().toLongOrNull()
        val targetDsn = selectedDevice?.dsn

        if (updateRate == null) {
            Snackbar.make(binding.startButton, "Invalid update rate", Snackbar.LENGTH_SHORT).show()

            return
        }

        if (targetDsn == null) {
            Snackbar.make(binding.startButton, "Must select a device", Snackbar.LENGTH_SHORT).show()
            return
        }

        // The poller restarts only when the DSN changes, so pressing Update for the same device
        // just pushes new values and period.
        if (mockSock.dsn != targetDsn) {
            mockSock.start(targetDsn)
        }

        // A numeric start time is taken as epoch milliseconds. A blank or non-numeric entry means
        // now, taken after start so the values are not older than the app-active mark it sets.
        val startDate = if (startTime == null) Date() else Date(startTime)

        // Values are pushed before updatePeriod so the restarted schedule publishes the new data.
        pushMockData()

        mockSock.updatePeriod(updateRate * 1000, startDate)
        updateStatusText()
    }

    /**
     * Only the session-state button is affected; the other controls stay enabled.
     */
    private fun setControlsEnabled(canEnable: Boolean) {
        controlsEnabled = canEnable
        binding.sockSessionStateButton.setEnabled(canEnable)
    }

    private fun setMonitoring(started: Boolean) {
        // 0 means not monitoring; otherwise the start time is the current time in epoch seconds.
        mockSock.monitoringStartTime = if (started) Date().toEpochSeconds() else 0
    }

    /**
     * Changes only deviceOn and the button label; the value takes effect when launchSleepModeSync
     * reads it.
     */
    private fun setDeviceState(placedInSleepSystem: Boolean) {
        if (placedInSleepSystem) {
            deviceOn = true
            binding.sockSessionStateButton.text = getString(R.string.debug_drawer_device_state_on)
        } else {
            deviceOn = false
            binding.sockSessionStateButton.text = getString(R.string.debug_drawer_device_state_off)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateStatusText() {
        binding.run {
            // null means stopped; otherwise the rate is shown in whole seconds, so 10000 ms shows
            // as 10.
            val deviceUpdateRate = mockSock.periodMs

            if (deviceUpdateRate == null) {
                startButton.text = "Start"
                stopButton.isEnabled = false
                infoText.text = "Mock sock is not running.\n\nPress Start to begin publishing mock updates of the entered values at the specified rate."
            } else {
                startButton.text = "Update"
                stopButton.isEnabled = true
                infoText.text =
                    "Mock sock is running and publishing mock updates every ${deviceUpdateRate / 1000} sec for ${selectedDevice?.dsn}.\n\nPress stop to pause all mock updates, or enter " +
                            "new values and press Start to change the published values."
            }
        }

        // Reapplies the session button label, since this runs both at creation and after each
        // start or stop.
        setDeviceState(deviceOn)
    }

    private fun setDefaultMode() {
        // 0 is the default written on every reset; setAlternateMode writes 1 for the
        // placement-issue preset.
        mockSock.sockOffValue = 0
    }

    private fun setAlternateMode() {
        mockSock.sockOffValue = 1
    }

    // Publishes a mock sleep session for the selected baby two seconds after the screen closes.
    private fun launchSleepModeSync() {
        GlobalScope.launch {
            // The selected baby and deviceOn are read after the two-second wait, not when the
            // screen closes.
            delay(2000)
            val selectedBabyId =
                store.state.app.navigationState.selectedMonitoree?.id ?: return@launch
            val sleepSessionType = if (deviceOn) {
                SleepSessionType.Current
            } else {
                SleepSessionType.Night
            }
            // The store dispatch is made on the main dispatcher.
            withContext(Dispatchers.Main) {
                store.dispatch(
                    PrileNixAction.UpdatePrileNixDataForCurrentSession(
                        SleepResult.SleepSuccess(
                            emptyList(),
                            listOf(
                                SleepSessionDataPoint(
                                    startTime = Date().plusHours(-1).toEpochSeconds(),
                                    endTime = Date().toEpochSeconds(),
                                    sleepStateDurationsMinutes = mapOf(
                                        SleepStage.AWAKE_01.sleepStateString to 10,
                                        SleepStage.LIGHT_SLEEP_06.sleepStateString to 15,
                                        SleepStage.DEEP_SLEEP_14.sleepStateString to 25
                                    ),
                                    sleepOnsetMinutes = 0,
                                    sleepQuality = 1f,
                                    wakingsCount = 1,
                                    longestSleepSegmentMinutes = 5,
                                    sessionType = sleepSessionType,
                                    awakeMinutes = 10,
                                    lightSleepMinutes = 15,
                                    deepSleepMinutes = 25
                                )
                            ),
                            null
                        ),
                        selectedBabyId
                    )
                )
            }
        }
    }

}
