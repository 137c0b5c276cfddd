/*
 * Shows and edits a camera's notification settings for cry, sound, motion and room comfort
 * (temperature and humidity), with CameraNotificationViewModel holding the settings. Data moves
 * one way. The view model's state flow is collected while the view is started, and each value goes
 * to a render, connecting, no-internet or unable-to-change handler. Every user gesture (slider
 * release, switch tap, interval menu pick, video checkbox change) goes back to the view model as a
 * setter call, and the fragment keeps none of these values itself. Controls are disabled while
 * connecting or offline and are enabled again on each Content render.
 */
package com.galbelia.galbelia.fragments.deviceprofile

import android.os.Bundle
import android.view.View
import android.widget.PopupMenu
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import databinding.FragmentCameraNotificationsBinding
import app.setup2.AlertThresholds
import app.setup2.AlertType
import app.setup2.CameraNotificationViewModel
import app.setup2.MotionDetectionSettings
import app.setup2.ScreenState
import app.util.TimerDuration
import app.util.menuIdToTime
import app.util.secondsToHours
import app.util.secondsToMinutes
import app.util.showConfirmDialog
import app.util.showInfoDialog
import com.google.android.material.slider.LabelFormatter
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.kodein.di.direct
import org.kodein.di.instance
import kotlin.math.roundToInt

/**
 * Handles one camera, named by the "camera-dsn" argument that newInstance writes into the
 * fragment's arguments.
 */
class CameraNotificationsFragment : OwletFragment(R.layout.fragment_camera_notifications) {

    /**
     * Every setup, bind and show method below reads its views through this binding, and they all
     * run from onViewCreated or from collection scoped to the view lifecycle.
     */
    private val binding by viewBindingFragment(FragmentCameraNotificationsBinding::bind)
    /**
     * A factory is needed because the view model takes the camera key plus two constructor
     * dependencies resolved from the Kodein container, with their types inferred from the
     * constructor parameters.
     */
    private val viewModel: CameraNotificationViewModel by viewModels {
        viewModelFactory {
            initializer {
                // The key is read under the same "camera-dsn" key that newInstance uses; a
                // fragment created without that argument passes an empty string instead.
                CameraNotificationViewModel(
                    arguments?.getString("camera-dsn") ?: "",
                    di.direct.instance(),
                    di.direct.instance(),
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listeners are wired once per view creation, before state collection starts, so they
        // are in place by the time the first state is rendered.
        binding.backNavigation.setOnClickListener { onBackPressed() }
        setupCryListeners()
        setupSoundListeners()
        setupMotionListeners()
        setupRoomComfortListeners()
        // repeatOnLifecycle starts collecting when the view reaches STARTED and cancels when it
        // drops below. Nothing renders and no dialog opens while the view is stopped, and the
        // current state value is delivered again when the view returns to STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Subscribe to the UIState stateFlow
                viewModel.state.onEach {
                    // Content fills in the settings. Failed and Loading share the connecting bar
                    // but show a different icon and text. Empty only opens a dialog and leaves the
                    // controls and bar as they were.
                    when (it) {
                        is ScreenState.Content -> renderState(it)
                        ScreenState.Failed -> showNoInternet()
                        ScreenState.Loading -> showConnecting()
                        ScreenState.Empty -> showUnableToChange()
                    }
                }.launchIn(this)
            }
        }
    }

    /**
     * Both the on-screen back arrow and the system back path end in openOverview, and the method
     * reports true in every case.
     */
    override fun onBackPressed(): Boolean {
        viewModel.openOverview()
        return true
    }

    /**
     * Wires the cry section. The sound and motion setups below follow the same pattern; only the
     * menu resource and the alert type differ.
     */
    private fun setupCryListeners() {
        binding.apply {
            learnMoreAboutCry.setOnClickListener { viewModel.openDetail(AlertType.Cry) }
            // The threshold is sent only when the finger lifts, not at each drag step. toInt
            // truncates, so a low value of 3.7 is sent as 3.
            crySeekBar.onStopTouch = { _ ->
                viewModel.setThreshold(AlertType.Cry, binding.crySeekBar.currentLowValue.toInt())
            }
            // The switch has already flipped itself when the click listener runs, so isChecked
            // holds the new state. The next line flips it back, so the switch only changes on
            // screen when a later Content state arrives through renderState.
            cryOnSwitch.setOnClickListener {
                val isChecked = binding.cryOnSwitch.isChecked
                binding.cryOnSwitch.isChecked = !isChecked
                // Turning the alert on is sent at once. Turning it off goes through the
                // confirmation dialog, and only that dialog's positive action sends false.
                if (isChecked) viewModel.setNotificationEnabled(AlertType.Cry, isChecked)
                else showSensitivityDialog(AlertType.Cry)
            }
            // Cry uses its own interval menu, unlike sound and motion. Item titles are rebuilt
            // from the item ids before the menu is shown.
            cryTimeButton.setOnClickListener { v ->
                PopupMenu(context, binding.cryTimeButton).apply {
                    menuInflater.inflate(R.menu.notifications_cry_time_menu, menu)
                    applyTimeTitles(this)
                    setOnMenuItemClickListener {
                        // menuIdToTime turns the picked item id into the interval sent to the view
                        // model. applyTimeTitles uses the same mapping to build the item label, so
                        // the label and the stored value agree.
                        viewModel.setTimeBetween(AlertType.Cry, it.itemId.menuIdToTime())
                        true
                    }
                }.show()
            }
            cryRecordVideoCheckBox.setOnCheckedChangeListener { _, isChecked ->
                viewModel.setVideoClipsEnabled(AlertType.Cry, isChecked)
            }
        }
    }

    /**
     * Same flow as the cry section, using the shared notifications_time_menu for the interval.
     */
    private fun setupMotionListeners() {
        binding.apply {
            learnMoreAboutMotion.setOnClickListener { viewModel.openDetail(AlertType.Motion) }
            motionSeekBar.onStopTouch = { _ ->
                viewModel.setThreshold(
                    AlertType.Motion,
                    binding.motionSeekBar.currentLowValue.toInt()
                )
            }
            motionOnSwitch.setOnClickListener { v ->
                val isChecked = binding.motionOnSwitch.isChecked
                binding.motionOnSwitch.isChecked = !isChecked
                // As with cry, only switching on is sent directly; switching off waits for the
                // dialog's confirmation.
                if (isChecked) viewModel.setNotificationEnabled(AlertType.Motion, isChecked)
                else showSensitivityDialog(AlertType.Motion)
            }
            motionTimeButton.setOnClickListener { v ->
                PopupMenu(context, binding.motionTimeButton).apply {
                    menuInflater.inflate(R.menu.notifications_time_menu, menu)
                    applyTimeTitles(this)
                    setOnMenuItemClickListener {
                        viewModel.setTimeBetween(AlertType.Motion, it.itemId.menuIdToTime())
                        true
                    }
                }.show()
            }
            motionRecordVideoCheckBox.setOnCheckedChangeListener { _, isChecked ->
                viewModel.setVideoClipsEnabled(AlertType.Motion, isChecked)
            }
        }
    }

    /**
     * Room comfort has two range sliders and one switch shared by temperature and humidity, and it
     * has no video checkbox.
     */
    private fun setupRoomComfortListeners() {
        binding.apply {
            learnMoreAboutRoomComfort.setOnClickListener { viewModel.openDetail(AlertType.RoomComfort) }
            // Releasing the slider sends LowTemp and then HighTemp as separate calls. Both values
            // use roundToInt, so 21.5 becomes 22, while the single-value sliders above truncate.
            temperatureSeekBar.onStopTouch = { _ ->
                viewModel.setThreshold(
                    AlertType.LowTemp,
                    binding.temperatureSeekBar.currentLowValue.roundToInt()
                )
                binding.temperatureSeekBar.currentHighValue?.let {
                    // currentHighValue can be null. In that case only the low threshold is sent.
                    viewModel.setThreshold(
                        AlertType.HighTemp,
                        it.toFloat().roundToInt()
                    )
                }
            }
            humiditySeekBar.onStopTouch = { _ ->
                viewModel.setThreshold(
                    AlertType.LowHumidity,
                    binding.humiditySeekBar.currentLowValue.roundToInt()
                )
                binding.humiditySeekBar.currentHighValue?.let {
                    // Humidity follows the temperature pattern: LowHumidity first, then
                    // HighHumidity only when a high thumb value exists.
                    viewModel.setThreshold(
                        AlertType.HighHumidity,
                        it.toFloat().roundToInt()
                    )
                }
            }
            // The switch is reverted here as well. Only the dialog's confirmation sends the
            // disable for RoomComfort.
            comfortOnSwitch.setOnClickListener { v ->
                val isChecked = binding.comfortOnSwitch.isChecked
                binding.comfortOnSwitch.isChecked = !isChecked
                if (isChecked) viewModel.setNotificationEnabled(AlertType.RoomComfort, isChecked)
                else showSensitivityDialog(AlertType.RoomComfort)
            }
            // The menu is chosen from the state snapshot at the moment of the tap. Short intervals
            // are offered only when the Content state's room comfort config allows them. Any
            // non-Content state, or a missing config, falls back to the normal comfort menu.
            comfortTimeButton.setOnClickListener { v ->
                val menuId =
                    (viewModel.state.value as? ScreenState.Content)?.roomComfortConfig?.let {
                        if (it.allowShortIntervals) R.menu.comfort_notification_time_menu_short_interval
                        else R.menu.comfort_notification_time_menu
                    } ?: R.menu.comfort_notification_time_menu
                PopupMenu(context, binding.comfortTimeButton).apply {
                    menuInflater.inflate(menuId, menu)
                    applyTimeTitles(this)
                    setOnMenuItemClickListener {
                        viewModel.setTimeBetween(AlertType.RoomComfort, it.itemId.menuIdToTime())
                        true
                    }
                }.show()
            }
        }
    }

    /**
     * Same flow as the cry section for sound, using the shared notifications_time_menu.
     */
    private fun setupSoundListeners() {
        binding.apply {
            learnMoreAboutSound.setOnClickListener { viewModel.openDetail(AlertType.Sound) }
            soundSeekBar.onStopTouch = { _ ->
                viewModel.setThreshold(
                    AlertType.Sound,
                    binding.soundSeekBar.currentLowValue.toInt()
                )
            }
            soundOnSwitch.setOnClickListener { v ->
                val isChecked = binding.soundOnSwitch.isChecked
                binding.soundOnSwitch.isChecked = !isChecked
                if (isChecked) viewModel.setNotificationEnabled(AlertType.Sound, isChecked)
                else showSensitivityDialog(AlertType.Sound)
            }
            soundTimeButton.setOnClickListener { v ->
                PopupMenu(context, binding.soundTimeButton).apply {
                    menuInflater.inflate(R.menu.notifications_time_menu, menu)
                    applyTimeTitles(this)
                    setOnMenuItemClickListener {
                        viewModel.setTimeBetween(AlertType.Sound, it.itemId.menuIdToTime())
                        true
                    }
                }.show()
            }
            soundRecordVideoCheckBox.setOnCheckedChangeListener { _, isChecked ->
                viewModel.setVideoClipsEnabled(AlertType.Sound, isChecked)
            }
        }
    }

    /**
     * Every Content value first enables the controls and hides the connecting bar. Sound and
     * motion are bound only when their configs exist, and their sections are never hidden here.
     */
    private fun renderState(state: ScreenState.Content) {
        enableControls()
        binding.connectingBar.visibility = View.GONE
        // A cry config also shows the room comfort layout, but the room comfort check further down
        // decides last. A Content with cry but no roomComfortConfig therefore ends with room
        // comfort hidden.
        if (state.hasCryDetection && state.cryConfig != null) {
            showCryLayout()
            showRoomComfortLayout()
            bindCryState(state.cryConfig!!, state.hasVideoClips)
        } else {
            hideCryLayout()
        }
        state.soundConfig?.let { bindSoundState(it, state.hasVideoClips) }
        state.motionConfig?.let { bindMotionState(it, state.hasVideoClips) }
        if (state.roomComfortConfig != null) {
            showRoomComfortLayout()
            bindRoomComfortState(state.roomComfortConfig!!)
        } else {
            hideRoomComfortLayout()
        }
    }

    /**
     * Copies one MotionDetectionSettings into the sound views. The slider label is hidden, and its
     * range and low value come straight from the settings.
     */
    private fun bindSoundState(
        soundState: MotionDetectionSettings,
        shouldShowVideoClipsFeature: Boolean
    ) {
        binding.apply {
            soundSeekBar.labelBehavior = LabelFormatter.LABEL_GONE
            soundSeekBar.minValue = soundState.minValue
            soundSeekBar.maxValue = soundState.maxValue
            soundSeekBar.currentLowValue = soundState.currentValue.toFloat()
            // The interval text switches unit at TimerDuration.OneHour.time. A value below it is
            // shown with the minutes string, and that value or above with the hours string.
            soundTimeButton.text =
                if (soundState.timeIntervalValue < TimerDuration.OneHour.time) getString(
                    R.string.min_with_expand,
                    soundState.timeIntervalValue.secondsToMinutes()
                )
                else getString(R.string.hr_with_expand, soundState.timeIntervalValue.secondsToHours())
            soundOnSwitch.isChecked = soundState.isOn
            // With the alert off, the slider, the interval bar, the video checkbox and the
            // learn-more link all collapse. The switch stays visible so the alert can be turned
            // back on.
            soundSeekBar.visibility = if (soundState.isOn) View.VISIBLE else View.GONE
            soundTimeBar.visibility = if (soundState.isOn) View.VISIBLE else View.GONE
            // The video checkbox shows only when the alert is on and the screen-level
            // hasVideoClips flag passed in is true.
            soundRecordVideoCheckBox.visibility =
                if (!soundState.isOn || !shouldShowVideoClipsFeature) View.GONE else View.VISIBLE
            // The checked state is set even while the checkbox is hidden, so it is already correct
            // when the checkbox reappears.
            soundRecordVideoCheckBox.isChecked = soundState.shouldRecordVideoClip
            learnMoreAboutSound.visibility = if (!soundState.isOn) View.GONE else View.VISIBLE
        }
    }

    /**
     * Same binding as the sound section, applied to the motion views.
     */
    private fun bindMotionState(
        motionState: MotionDetectionSettings,
        shouldShowVideoClipsFeature: Boolean
    ) {
        binding.apply {
            motionSeekBar.labelBehavior = LabelFormatter.LABEL_GONE
            motionSeekBar.minValue = motionState.minValue
            motionSeekBar.maxValue = motionState.maxValue
            motionSeekBar.currentLowValue = motionState.currentValue.toFloat()
            motionTimeButton.text =
                if (motionState.timeIntervalValue < TimerDuration.OneHour.time) getString(
                    R.string.min_with_expand,
                    motionState.timeIntervalValue.secondsToMinutes()
                )
                else getString(
                    R.string.hr_with_expand,
                    motionState.timeIntervalValue.secondsToHours()
                )
            motionOnSwitch.isChecked = motionState.isOn
            motionSeekBar.visibility = if (motionState.isOn) View.VISIBLE else View.GONE
            motionSeekBar.visibility = if (motionState.isOn) View.VISIBLE else View.GONE
            motionTimeBar.visibility = if (motionState.isOn) View.VISIBLE else View.GONE
            motionRecordVideoCheckBox.visibility =
                if (!motionState.isOn || !shouldShowVideoClipsFeature) View.GONE else View.VISIBLE
            motionRecordVideoCheckBox.isChecked = motionState.shouldRecordVideoClip
            learnMoreAboutMotion.visibility = if (!motionState.isOn) View.GONE else View.VISIBLE
        }
    }

    /**
     * Fills both range sliders, their end labels, the interval text and the visibility of the room
     * comfort section from one AlertThresholds.
     */
    private fun bindRoomComfortState(roomComfortState: AlertThresholds) {
        binding.apply {
            // The end labels use rounded bounds: a minTemperature of 15.6 is labelled with 16,
            // while the slider's own minimum below keeps 15.6.
            temperatureSeekBar.minValueLabel = (
                requireContext().getString(
                    R.string.temp_label,
                    roomComfortState.minTemperature.roundToInt()
                )
            )
            temperatureSeekBar.maxValueLabel = (
                requireContext().getString(
                    R.string.temp_label,
                    roomComfortState.maxTemperature.roundToInt()
                )
            )
            temperatureSeekBar.minValue = roomComfortState.minTemperature
            temperatureSeekBar.maxValue = roomComfortState.maxTemperature
            // The low and high thumbs are set from the current thresholds, converted to Float for
            // the slider.
            temperatureSeekBar.currentLowValue = roomComfortState.currentLowTemperature.toFloat()
            temperatureSeekBar.currentHighValue =
                roomComfortState.currentHighTemperature.toFloat()
            humiditySeekBar.minValueLabel = (
                requireContext().getString(
                    R.string.humidity_label,
                    roomComfortState.minHumidity.roundToInt()
                )
            )
            humiditySeekBar.maxValueLabel = (
                requireContext().getString(
                    R.string.humidity_label,
                    roomComfortState.maxHumidity.roundToInt()
                )
            )
            humiditySeekBar.minValue = roomComfortState.minHumidity
            humiditySeekBar.maxValue = roomComfortState.maxHumidity
            humiditySeekBar.currentLowValue = roomComfortState.currentLowHumidity.toFloat()
            humiditySeekBar.currentHighValue = roomComfortState.currentHighHumidity.toFloat()
            // The unit switches at the same one-hour boundary as the other sections, reading
            // timeInterval instead of timeIntervalValue.
            comfortTimeButton.text =
                if (roomComfortState.timeInterval < TimerDuration.OneHour.time) {
                    getString(R.string.min_with_expand, roomComfortState.timeInterval.secondsToMinutes())
                } else {
                    getString(R.string.hr_with_expand, roomComfortState.timeInterval.secondsToHours())
                }
            // With the switch off, the interval bar, both sliders and the learn-more link collapse
            // together.
            comfortOnSwitch.isChecked = roomComfortState.isOn
            comfortTimeBar.visibility = if (roomComfortState.isOn) View.VISIBLE else View.GONE
            temperatureSeekBar.visibility = if (roomComfortState.isOn) View.VISIBLE else View.GONE
            humiditySeekBar.visibility = if (roomComfortState.isOn) View.VISIBLE else View.GONE
            learnMoreAboutRoomComfort.visibility = if (!roomComfortState.isOn) View.GONE else View.VISIBLE
        }
    }

    /**
     * Same binding as the sound section for the cry views. It runs only when renderState has both
     * the cry flag and a cry config.
     */
    private fun bindCryState(cryState: MotionDetectionSettings, shouldShowVideoClipsFeature: Boolean) {
        binding.apply {
            crySeekBar.labelBehavior = LabelFormatter.LABEL_GONE
            crySeekBar.minValue = cryState.minValue
            crySeekBar.maxValue = cryState.maxValue
            crySeekBar.currentLowValue = cryState.currentValue.toFloat()
            cryTimeButton.text =
                if (cryState.timeIntervalValue < TimerDuration.OneHour.time) getString(
                    R.string.min_with_expand,
                    cryState.timeIntervalValue.secondsToMinutes()
                )
                else getString(R.string.hr_with_expand, cryState.timeIntervalValue.secondsToHours())
            cryOnSwitch.isChecked = cryState.isOn
            cryTimeBar.visibility = if (cryState.isOn) View.VISIBLE else View.GONE
            crySeekBar.visibility = if (cryState.isOn) View.VISIBLE else View.GONE
            cryRecordVideoCheckBox.visibility =
                if (!cryState.isOn || !shouldShowVideoClipsFeature) View.GONE else View.VISIBLE
            cryRecordVideoCheckBox.isChecked = cryState.shouldRecordVideoClip
            learnMoreAboutCry.visibility = if (!cryState.isOn) View.GONE else View.VISIBLE
        }
    }

    /**
     * Overwrites every item title in the inflated menu. Each item id goes through menuIdToTime,
     * and the result is shown in minutes below TimerDuration.OneHour.time and in hours otherwise.
     */
    private fun applyTimeTitles(menu: PopupMenu) {
        for (i in 0 until menu.menu.size()) {
            val item = menu.menu.getItem(i)
            val seconds = item.itemId.menuIdToTime()
            item.title =
                if (seconds < TimerDuration.OneHour.time) getString(R.string.min, seconds.secondsToMinutes())
                else getString(R.string.hour, seconds.secondsToHours())
        }
    }

    /**
     * Disables the controls and shows the animated icon with the connecting text. The bar stays up
     * until a Content render hides it.
     */
    private fun showConnecting() {
        disableControls()
        binding.apply {
            icon.visibility = View.GONE
            animatedIcon.visibility = View.VISIBLE
            connectingText.text = getString(R.string.connecting_to_camera)
            connectingBar.visibility = View.VISIBLE
        }
    }

    private fun showCryLayout() {
        binding.cryLayout.visibility = View.VISIBLE
        binding.cryDividerLine.visibility = View.VISIBLE
    }

    private fun showRoomComfortLayout() {
        binding.roomComfortLayout.visibility = View.VISIBLE
        binding.dividerLine.visibility = View.VISIBLE
    }

    private fun hideRoomComfortLayout() {
        binding.roomComfortLayout.visibility = View.GONE
        binding.dividerLine.visibility = View.GONE
    }

    private fun hideCryLayout() {
        binding.cryLayout.visibility = View.GONE
        binding.cryDividerLine.visibility = View.GONE
    }

    private fun disableControls() {
        setControlsEnabled(false)
    }

    private fun enableControls() {
        setControlsEnabled(true)
    }

    /**
     * One switch for every editable control in all four sections, called with false by the
     * connecting and no-internet states and with true by each Content render.
     */
    private fun setControlsEnabled(enabled: Boolean) {
        binding.apply {
            soundOnSwitch.isEnabled = enabled
            soundSeekBar.isEnabled = enabled
            // Time buttons are not disabled. They are dimmed to quarter opacity and made
            // non-clickable instead. The learn-more links and the back arrow are left as they are.
            soundTimeButton.alpha = if (enabled) 1.0f else 0.25f
            soundTimeButton.isClickable = enabled
            soundRecordVideoCheckBox.isEnabled = enabled
            motionOnSwitch.isEnabled = enabled
            motionSeekBar.isEnabled = enabled
            motionTimeButton.alpha = if (enabled) 1.0f else 0.25f
            motionTimeButton.isClickable = enabled
            motionRecordVideoCheckBox.isEnabled = enabled
            comfortOnSwitch.isEnabled = enabled
            temperatureSeekBar.isEnabled = enabled
            humiditySeekBar.isEnabled = enabled
            comfortTimeButton.alpha = if (enabled) 1.0f else 0.25f
            comfortTimeButton.isClickable = enabled
            cryOnSwitch.isEnabled = enabled
            cryTimeButton.alpha = if (enabled) 1.0f else 0.25f
            cryTimeButton.isClickable = enabled
            crySeekBar.isEnabled = enabled
            cryRecordVideoCheckBox.isEnabled = enabled
        }
    }

    /**
     * Mirrors showConnecting but swaps in the static icon and the no-connection text. The controls
     * stay disabled until the next Content value.
     */
    private fun showNoInternet() {
        disableControls()
        binding.apply {
            animatedIcon.visibility = View.GONE
            icon.visibility = View.VISIBLE
            connectingText.text = getString(R.string.no_internet_connection)
            connectingBar.visibility = View.VISIBLE
        }
    }

    /**
     * Asks for confirmation before an alert is turned off. The dialog title and message are built
     * from the alert's display name.
     */
    private fun showSensitivityDialog(type: AlertType) {
        // The else branch covers RoomComfort and any other AlertType not listed.
        val notificationTypeName = when(type) {
            AlertType.Motion -> getString(R.string.motion_detection)
            AlertType.Sound -> getString(R.string.sound_detection)
            AlertType.Cry -> getString(R.string.cry_detection)
            else -> getString(R.string.room_comfort)
        }
        // With no attached context, no dialog opens. The switch stays on, because the click
        // handler has already reverted it.
        context?.let {
            // The message uses the lowercased name. Cancel does nothing, which leaves the alert
            // on. Only the positive button sends setNotificationEnabled with false.
            it.showConfirmDialog(
                title = getString(R.string.sensitivity_pop_up_title, notificationTypeName),
                message = getString(R.string.sensitivity_pop_up_subtext, notificationTypeName.lowercase()),
                positiveString = getString(R.string.turn_off),
                negativeString = getString(R.string.cancel),
                onPositive = { viewModel.setNotificationEnabled(type, false) },
                onNegative = {},
            )
        }
    }

    /**
     * Opens a dialog on every Empty value collected, including the current value delivered again
     * when the view restarts. It does not disable the controls or change the connecting bar.
     */
    private fun showUnableToChange() {
        context?.apply {
            showInfoDialog(
                titleId = R.string.unable_to_change,
                messageId = R.string.check_cam_connection,
                positiveStringId = R.string.ok,
                onPositive = {},
            )
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(deviceKey: String) = CameraNotificationsFragment().apply {
            arguments = Bundle().apply { putString("camera-dsn", deviceKey) }
        }
    }
}
