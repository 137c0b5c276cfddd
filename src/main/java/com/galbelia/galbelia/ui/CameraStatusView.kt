/*
 * A vertical status panel for one camera: it shows connection, audio, Wi-Fi, video quality,
 * notifications and video clips rows, in an expanded or collapsed layout. Values come from
 * LiveData on a CameraSettingsViewModel that the host assigns to model before calling
 * observeModel. Each observer sends its value through a private setter, which compares it to a
 * cached field, redraws the affected views only when the value differs, and then stores it.
 * Clicks, popup menu choices and switch toggles go back to the model, and some of them open info,
 * confirm or popup dialogs first.
 */
package com.galbelia.galbelia.ui

import android.animation.LayoutTransition
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupMenu
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.databinding.CameraStatusViewBinding
import app.featureflag.FeatureFlag
import app.logging3.LogRouter
import app.navigation.SleepStatusState
import app.network.exhaustive
import app.setup2.CameraSettingsViewModel
import app.state.AccountState
import app.state3.AppState2
import app.util.AudioIcon
import app.util.CameraStatus
import app.util.CheckState
import app.util.WifiStrength
import app.util.audioStateIcon
import app.util.wifiStrength
import app.util.resolveColor
import app.util.showConfirmDialogWithDefaults
import app.util.showInfoDialog
import app.util.openAppNotificationSettings
import app.util.videoQualityOf
import camera.CameraEvent
import camera.ConnectionState
import camera.StreamingState
import camera.UpdateMode
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.backgroundaudio.BackgroundAudioService

class CameraStatusView
@JvmOverloads
constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    // Inflating with this view as the parent attaches the layout's children directly to this
    // LinearLayout.
    private val binding = CameraStatusViewBinding.inflate(LayoutInflater.from(context), this)

    // The cached fields below let each setter skip redraws. Their initial values decide what the
    // first emission does: connected and expanded start true, so a first setConnected(true) or
    // setExpanded(true) changes nothing and the layout's own defaults stay in place.
    private var wifiConnectionLevel: WifiStrength = WifiStrength.Disconnected
    private var audio = AudioIcon.Unknown
    private var dasaMode = UpdateMode.Disabled
    private var videoQuality: CameraEvent.VideoResolutionEvent =
            CameraEvent.VideoResolutionEvent()
    private var notificationsSetting = CheckState.Unchecked
    private var notificationsShown = false
    private var connected = true
    private var expanded = true
    private var resolutionIsVisible = false

    init {
        // A LayoutTransition animates the many visibility changes made by the setters, for example
        // when collapsing or when rows are hidden.
        layoutTransition = LayoutTransition()
        orientation = VERTICAL
        // Each listener only forwards to a handler; most handlers need model, so no click may
        // arrive before model is assigned.
        binding.deviceStatusInfoButton.setOnClickListener { onFirstActionClick(it) }
        binding.wifiInfoButton.setOnClickListener { onSecondActionClick(it) }
        binding.cameraAudioInfoButton.setOnClickListener { onThirdActionClick(it) }
        binding.cameraVideoQualityInfoButton.setOnClickListener { onFourthActionClick(it) }
        binding.notificationsInfoButton.setOnClickListener { onFifthActionClick(it) }
        binding.cameraVideoClipsInfoButton.setOnClickListener { onSixthActionClick(it) }
        binding.statusViewSettings.setOnClickListener { onRefreshClick(it) }
        binding.expandCollapseButton.setOnClickListener { onExpandToggleClick(it) }
        binding.audioState.setOnClickListener { onAudioButtonClick(context, it) }
        binding.camVideoClipsRow.setOnClickListener { onPlayClick(it) }
        binding.camVideoQualityRow.setOnClickListener { onSnapshotClick(it) }
        binding.notificationsOnSwitch.setOnClickListener { onNotificationsToggleClick(it) }
    }

    // Each info button asks the model for an info screen with a different SleepStatusState value
    // and does nothing else.
    private fun onFifthActionClick(view: View) {
        model.showInfoScreen(SleepStatusState.Fading)
    }

    private fun onFourthActionClick(view: View) {
        model.showInfoScreen(SleepStatusState.Drowsy)
    }

    private fun onThirdActionClick(view: View) {
        model.showInfoScreen(SleepStatusState.Settling)
    }

    private fun onSecondActionClick(view: View) {
        model.showInfoScreen(SleepStatusState.Dozing)
    }

    private fun onFirstActionClick(view: View) {
        model.showInfoScreen(SleepStatusState.Restless)
    }

    private fun onSixthActionClick(view: View) {
        model.showInfoScreen(SleepStatusState.Interrupted)
    }

    private fun onRefreshClick(it: View) {
        model.showFullScreenCamera()
    }

    private fun onExpandToggleClick(v: View) {
        // The icon is chosen from the state before the toggle: while expanded it shows the down
        // chevron, and then the panel collapses.
        val animatedVector = if (expanded) R.drawable.ic_down_chevron else R.drawable.ic_up_chevron
        (v as AnimatedImageView).setImageResource(animatedVector)
        setExpanded(!expanded)
        v.playAnimation()
    }

    private fun onAudioButtonClick(context: Context, v: View) {
        // The menu is rebuilt on every tap, so there is no shared menu state between taps.
        val popupMenu = PopupMenu(context, binding.audioState)
        popupMenu.menuInflater.inflate(R.menu.audio_pop_up_menu, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener { item -> onAudioMenuItemClick(item) }
        popupMenu.show()
    }

    private fun showConnectingText(binding: CameraStatusViewBinding, status: CameraStatus?) {
        // A null status falls back to the generic connecting string; otherwise the status supplies
        // its own string resource.
        binding.cameraStatusTextView.text = context.getString(status?.stringID ?: R.string.connecting)
    }

    private fun onNotificationsSettingLoaded(setting: CheckState?) {
        // The system-level notification permission wins over the camera setting. If the app's
        // notifications are off, the switch shows SettingDisabled whatever the model reports.
        val notificationsEnabled: Boolean =
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        if (!notificationsEnabled) {
            setNotificationsSetting(CheckState.SettingDisabled)
        } else {
            // When system notifications are on, a non-null setting is required here.
            setNotificationsSetting(setting!!)
        }
    }

    private fun setVideoClipsRowVisible(flag: FeatureFlag<Boolean>) {
        // This writes the same row visibility as showCameraImage, so whichever of the two
        // observers emits last decides whether the clips row is shown.
        binding.camVideoClipsRow.visibility =
                if (flag.resolve()) View.VISIBLE else View.GONE
    }

    private fun showCameraImage(plan: AccountState.PlanState) {
        // The when is made exhaustive so that a new PlanState subtype must be handled here. A paid
        // plan shows the clips row, a free plan hides it.
        when (plan) {
            is AccountState.PlanState.PaidPlanState -> {
                binding.statusViewImage.setImageResource(R.drawable.owlet_cam_2_forward_facing)
                binding.camVideoClipsRow.visibility = View.VISIBLE
            }
            is AccountState.PlanState.FreePlanState -> {
                binding.statusViewImage.setImageResource(R.drawable.owlet_cam_forward_facing)
                binding.camVideoClipsRow.visibility = View.GONE
            }
        }.exhaustive
    }

    private fun showCustomizationDialog(toggleOn: Boolean) {
        // The prompt appears only when the shared auto-update preference is on and the user is
        // turning notifications on. Turning them off never shows it.
        if ((GalbeLiaApp.store.state as AppState2).core.sharedPreferencesState.isAutoUpdateOn() &&
                toggleOn
        ) {
            context?.let {
                showConfirmDialogWithDefaults(
                    it,
                    context.getString(R.string.notification_customization),
                    context.getString(R.string.customization_subtext),
                    context.getString(R.string.ok),
                    context.getString(R.string.dont_show_again),
                    {},
                    {
                        // The negative ("don't show again") button asks the model to dismiss the
                        // prompt; the positive button does nothing extra.
                        model.dismissNotificationPrompt()
                    }
                )
            }
        }
    }

    private fun showQualityMenu(menuResourceId: Int) {
        val popupMenu = PopupMenu(context, binding.audioState)
        popupMenu.menuInflater.inflate(menuResourceId, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener { item -> onVideoQualityMenuItemClick(item) }
        popupMenu.show()
    }

    // region state setters
    private fun setAudio(value: AudioIcon) {
        // The pattern for every setter here: redraw only on change, then always store the value.
        // The collapsed and expanded images, the label and its color all come from the same
        // AudioIcon.
        if (audio != value) {
            binding.audioCollapsedImage.setImageResource(value.drawableId)
            binding.audioExpandedImage.setImageResource(value.drawableId)
            binding.audioState.text = context.getString(value.textId)
            binding.audioState.setTextColor(
                    context.resolveColor(value.textColor, context.theme))
        }
        audio = value
    }

    private fun setConnected(value: Boolean) {
        if (connected != value) {
            // Connected restores full opacity and enables the info buttons and the clips row.
            // Disconnected hides the audio and quality labels, dims the rows to 0.25 and disables
            // the buttons, so taps are ignored while offline.
            when {
                value -> {
                    binding.audioState.visibility = View.VISIBLE
                    binding.videoQualityState.visibility = View.VISIBLE
                    binding.camAudioRow.alpha = 1.0f
                    binding.camVideoQualityRow.alpha = 1.0f
                    binding.camWifiRow.alpha = 1.0f
                    binding.notificationsRow.alpha = 1.0f
                    binding.camVideoClipsRow.alpha = 1.0f
                    binding.deviceStatusInfoButton.alpha = 1.0f
                    binding.camVideoClipsRow.isEnabled = true
                    binding.cameraAudioInfoButton.isEnabled = true
                    binding.cameraVideoClipsInfoButton.isEnabled = true
                    binding.cameraVideoQualityInfoButton.isEnabled = true
                    binding.deviceStatusInfoButton.isEnabled = true
                    binding.notificationsInfoButton.isEnabled = true
                    binding.wifiInfoButton.isEnabled = true
                    binding.qualityCollapsedImage.setTextAppearance(R.style.SecondaryButtonMintText)
                }
                !value -> {
                    binding.audioState.visibility = View.GONE
                    binding.videoQualityState.visibility = View.GONE
                    binding.camAudioRow.alpha = 0.25f
                    binding.camVideoQualityRow.alpha = 0.25f
                    binding.camWifiRow.alpha = 0.25f
                    binding.notificationsRow.alpha = 0.25f
                    binding.camVideoClipsRow.alpha = 0.25f
                    binding.deviceStatusInfoButton.alpha = 0.25f
                    binding.camVideoClipsRow.isEnabled = false
                    binding.cameraAudioInfoButton.isEnabled = false
                    binding.cameraVideoClipsInfoButton.isEnabled = false
                    binding.cameraVideoQualityInfoButton.isEnabled = false
                    binding.deviceStatusInfoButton.isEnabled = false
                    binding.notificationsInfoButton.isEnabled = false
                    binding.wifiInfoButton.isEnabled = false
                    binding.qualityCollapsedImage.setTextAppearance(R.style.SecondaryLightText)
                }
            }
        }
        connected = value
    }

    private fun setDasaEnabled(value: UpdateMode) {
        if (dasaMode != value) {
            // Disabled hides the quality row and its divider. Manual and Auto show the row and
            // bind a different quality menu, and any other mode leaves the views as they are.
            when (value) {
                UpdateMode.Disabled -> {
                    binding.camVideoQualityRow.visibility = View.GONE
                    binding.camVideoQualityDivider.visibility = View.GONE
                }
                UpdateMode.Manual -> setDasaMenu(R.menu.manual_video_quality_menu)
                UpdateMode.Auto -> setDasaMenu(R.menu.video_quality_menu)
                else -> {}
            }
        }
        dasaMode = value
    }

    private fun setDasaMenu(menu: Int) {
        binding.camVideoQualityRow.visibility = View.VISIBLE
        binding.camVideoQualityDivider.visibility = View.VISIBLE
        // The listener captures the menu id, so each mode change replaces the click handler with
        // the matching menu.
        binding.videoQualityState.setOnClickListener { showQualityMenu(menu) }
    }

    private fun setExpanded(value: Boolean) {
        // The collapsed summary lines are computed only here, at the moment of collapsing. A later
        // change to dasaMode or notificationsShown while collapsed does not update them until the
        // next collapse.
        if (expanded != value) {
            if (value) {
                binding.collapsedLayout.visibility = View.GONE
                binding.expandedLayout.visibility = View.VISIBLE
            } else if (!value) {
                binding.collapsedLayout.visibility = View.VISIBLE
                // The quality line is gone when dasaMode is Disabled and visible for any other
                // mode, and the collapsed quality text mirrors that.
                binding.qualityLine.visibility =
                        when (dasaMode) {
                            UpdateMode.Disabled -> View.GONE
                            else -> View.VISIBLE
                        }
                binding.qualityCollapsedImage.visibility = binding.qualityLine.visibility
                binding.notificationLine.visibility =
                        when (notificationsShown) {
                            false -> View.GONE
                            true -> View.VISIBLE
                        }
                binding.notificationsCollapsedImage.visibility =
                        binding.notificationLine.visibility
                binding.expandedLayout.visibility = View.GONE
            }
        }
        expanded = value
    }

    private fun setNotificationsSetting(value: CheckState) {
        if (notificationsSetting != value) {
            // One CheckState drives the switch position, the icon tint and whether the switch can
            // be toggled. A disabled state also dims the icon to 0.25.
            binding.notificationsOnSwitch.isChecked = value.boolState
            binding.notificationsImage.setColorFilter(
                    ContextCompat.getColor(context, value.colorId))
            binding.notificationsOnSwitch.isEnabled = value.enabled
            binding.notificationsImage.alpha = if (value.enabled) 1.0f else 0.25f
            binding.notificationsCollapsedImage.setColorFilter(
                    ContextCompat.getColor(context, value.colorId))
        }
        notificationsSetting = value
    }

    private fun setNotificationsShown(value: Boolean) {
        if (notificationsShown != value) {
            binding.notificationsRow.visibility =
                    when (value) {
                        false -> View.GONE
                        true -> View.VISIBLE
                    }
        }
        notificationsShown = value
    }

    private fun setResolutionIsVisible(value: Boolean) {
        // This setter has no change check: every emission rebuilds both labels from the cached
        // videoQuality. The expanded label gets a trailing ▾ and the collapsed one does not.
        binding.videoQualityState.text =
                (context.getString(
                        videoQuality.videoQualityOf(value).menuId, videoQuality.resolution.intVal) +
                        "▾")
        binding.qualityCollapsedImage.text =
                context.getString(
                        videoQuality.videoQualityOf(value).menuId, videoQuality.resolution.intVal)
        resolutionIsVisible = value
    }

    private fun setVideoQuality(value: CameraEvent.VideoResolutionEvent) {
        // Labels are built from the new value combined with the current resolutionIsVisible flag,
        // so the two setters together keep the text consistent whichever emits first.
        if (videoQuality != value) {
            binding.videoQualityState.text =
                    (context.getString(
                            value.videoQualityOf(resolutionIsVisible).menuId,
                            value.resolution.intVal) + "▾")
            binding.qualityCollapsedImage.text =
                    context.getString(
                            value.videoQualityOf(resolutionIsVisible).menuId,
                            value.resolution.intVal)
        }
        videoQuality = value
    }

    private fun setWifiConnectionLevel(value: WifiStrength) {
        if (wifiConnectionLevel != value) {
            binding.wifiExpandedImage.setImageResource(value.drawableId)
            binding.wifiCollapsedImage.setImageResource(value.drawableId)
            binding.wifiState.text = context.getText(value.textId)
            binding.wifiState.setTextColor(
                    context.resolveColor(value.textColor, context.theme))
        }
        wifiConnectionLevel = value
    }
    // endregion

    // region Initializers

    lateinit var model: CameraSettingsViewModel

    fun observeModel() {
        // Every observer is bound to the hosting MainActivity as lifecycle owner, so this view
        // must sit in a MainActivity and model must be assigned before this call. Calling it twice
        // would register duplicate observers.
        model.viewState.observe(context as MainActivity) { showConnectingText(binding, it) }
        model.serviceState.observe(context as MainActivity) { onConnectionStateChanged(it) }
        model.deviceName.observe(context as MainActivity) { binding.cameraName.text = it }
        model.speakerState.observe(context as MainActivity) { onAudioStateChanged(it) }
        // The observers pair stream names with handlers as written: motionState drives the Wi-Fi
        // row, notificationState drives video quality, and hdEnabled drives whether resolution is
        // shown.
        model.motionState.observe(context as MainActivity) { onWifiStateChanged(it) }
        model.dasaEnabled.observe(context as MainActivity) { onDasaModeChanged(it) }
        model.notificationState.observe(context as MainActivity) { onVideoQualityChanged(it) }
        model.hdEnabled.observe(context as MainActivity) { onResolutionVisibleChanged(it) }
        model.soundMotionEnabled.observe(context as MainActivity) { onNotificationsShownChanged(it) }
        model.soundMotionState.observe(context as MainActivity) { onNotificationsSettingLoaded(it) }
        // The model reports a rejected change through this callback. post queues the alert on this
        // view's message queue, so it runs on the main thread.
        model.onValueChanged = { post { showUnableToChangeAlert() } }
        model.videoClipsEnabled.observe(context as MainActivity) { setVideoClipsRowVisible(it) }
        model.deviceInfo.observe(context as MainActivity) { it?.let(::showCameraImage) }
    }

    private fun showUnableToChangeAlert() {
        // Flipping the switch undoes the optimistic toggle the user just made, before the "unable
        // to change" dialog opens.
        binding.notificationsOnSwitch.isChecked = !binding.notificationsOnSwitch.isChecked
        context.showInfoDialog(R.string.unable_to_change, R.string.try_again_later, R.string.ok) {}
    }

    private fun showNotificationsOffDialog(): AlertDialog? {
        // The switch is forced off at once, because the change cannot take effect while system
        // notifications are disabled. The dialog's positive button opens the app's notification
        // settings.
        binding.notificationsOnSwitch.isChecked = false

        return context?.let {
            showConfirmDialogWithDefaults(
                    it,
                    context.getString(R.string.notifications_turned_off),
                    context.getString(R.string.notifs_turned_off_subtext),
                    context.getString(R.string.settings),
                    context.getString(R.string.dismiss),
                    { context.openAppNotificationSettings() },
                    { binding.notificationsOnSwitch.isChecked = false }
            )
        }
    }
    // endregion initializers

    // region Callbacks
    fun onNotificationToggle(toggleOn: Boolean) {
        // When the cached setting is SettingDisabled, only the dialog is shown and the model is
        // not told. In any other state the customization prompt may appear, and the request is
        // always sent to the model.
        LogRouter.logDebug("Camera Push Notification - turn toggle: $toggleOn")
        when (notificationsSetting) {
            CheckState.SettingDisabled -> showNotificationsOffDialog()
            else -> { showCustomizationDialog(toggleOn); model.setCameraNotifications(toggleOn) }
        }
    }

    private fun onAudioMenuItemClick(item: MenuItem): Boolean {
        // The model handles every audio choice first. The background choice also starts
        // BackgroundAudioService.
        model.handleAudioMenu(item.itemId)
        // Background audio plays through the foreground service, which reads the camera from the state.
        if (item.itemId == R.id.background) context.startService(Intent(context, BackgroundAudioService::class.java))
        // Returning true marks the menu click as consumed.
        return true
    }

    private fun onVideoQualityMenuItemClick(item: MenuItem): Boolean {
        model.handleVideoQualityMenu(item.itemId)
        return true
    }

    private fun onPlayClick(v: View) {
        model.showVideoClips()
    }

    private fun onSnapshotClick(v: View) {
        model.toggleVideoResolution()
    }

    private fun onNotificationsToggleClick(v: View) {
        // The click listener fires after the switch has already changed, so isChecked is the new
        // requested state.
        onNotificationToggle(binding.notificationsOnSwitch.isChecked)
    }

    // endregion

    private fun onConnectionStateChanged(state: ConnectionState?) {
        // The connection counts as connected only for ConnectionState.Connected or
        // StreamingState.Streaming; null and every other state count as disconnected.
        val value = state == ConnectionState.Connected || state == StreamingState.Streaming
        setConnected(value)
    }

    private fun onAudioStateChanged(event: CameraEvent.AudioStateEvent?) {
        // A null event keeps the current icon, because passing the cached value to setAudio makes
        // it a no-op.
        setAudio(event?.audioStateIcon() ?: audio)
    }

    private fun onWifiStateChanged(event: CameraEvent.RssiEvent?) {
        // Unlike audio, a null RSSI event resets the Wi-Fi row to Disconnected.
        setWifiConnectionLevel(event?.wifiStrength() ?: WifiStrength.Disconnected)
    }

    private fun onDasaModeChanged(mode: UpdateMode?) {
        // A null mode keeps the current mode, which the setter's equality check then ignores.
        setDasaEnabled(mode ?: dasaMode)
    }

    private fun onVideoQualityChanged(event: CameraEvent.VideoResolutionEvent?) {
        // A null event reuses the cached resolution, so the labels stay as they are.
        setVideoQuality(event ?: videoQuality)
    }

    private fun onResolutionVisibleChanged(visible: Boolean) {
        setResolutionIsVisible(visible)
    }

    private fun onNotificationsShownChanged(shown: Boolean) {
        setNotificationsShown(shown)
    }

    fun setDSN(dsn: String) {
        // Forwards the device serial to the model, so model must already be assigned.
        model.setCameraDsn(dsn)
    }
}
