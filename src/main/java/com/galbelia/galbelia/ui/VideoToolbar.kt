/*
 * A control overlay for a camera video view shows temperature, humidity, microphone, audio,
 * maximize and picture-in-picture controls, and fades itself out after a period without
 * interaction. Host code pushes camera state into the public properties, and their setters touch
 * the bound views only when the value actually changes. Button clicks do not change those
 * properties; they dispatch actions to the global store and wait for the host to push the new
 * state back. The auto-hide timer is a single coroutine Job launched in uiScope.
 * syncStateFromStore initialises the microphone, maximize and badge state from permissions and
 * store state.
 */
package com.galbelia.galbelia.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.media.AudioManager
import android.net.Uri
import android.provider.Settings
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.databinding.VideoToolbarBinding
import app.glide.BaseActivity
import app.navigation.ViewState
import app.state.AppVisibility
import app.util.ToggleState
import app.util.ToggleState.Disabled
import app.util.ToggleState.Enabled
import app.util.ToggleState.Off
import app.util.ToggleState.On
import app.util.audioIconFor
import app.util.enabledToToggle
import app.util.fadeIn
import app.util.fadeOut
import app.util.findDeviceByDsn
import app.util.hasAllPermissions
import app.util.humidityText
import app.util.requestPermissions
import app.util.showResultDialog
import app.util.temperatureDisplay
import camera.CameraEvent
import camera.PowerMode
import camera.PowerState
import com.google.android.material.snackbar.Snackbar
import com.galbelia.cam.core.BackgroundAudioAction
import com.galbelia.cam.core.CameraAction
import com.galbelia.galbelia.GalbeLiaApp.Companion.store
import com.galbelia.galbelia.R
import com.galbelia.galbelia.backgroundaudio.BackgroundAudioService
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout
import com.galbelia.owletcore.redux.SharedPreferencesAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VideoToolbar @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
)
    :
        NotchConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Pending auto-hide coroutine; every path that starts a new one cancels this first, so this
     * class keeps at most one hide timer pending.
     */
    private var job: Job? = null
    /**
     * Mirrors whether the store's video state is maximized; only setMaximized writes it.
     */
    private var maximized = false
    /**
     * Whether the user has ever tapped the audio button; loaded in syncStateFromStore and it
     * decides whether the badge is shown.
     */
    private var camAudioToggled = false

    /**
     * Must be assigned before anything calls showToolbar, including setting connected to true or
     * microphoneState to Off, because scheduleToolbarHide launches into it.
     */
    lateinit var uiScope: CoroutineScope

    /**
     * Only a changed event rewrites the label; temperatureDisplay supplies both the format
     * resource and the value substituted into it.
     */
    var tempState: CameraEvent.TemperatureEvent? = null
        set(value) {
            if (field != value) {
                val display = temperatureDisplay(value)
                binding.temperature.text = context.resources.getString(display.locale, display.formattedString)
                field = value
            }
        }

    /**
     * Identifies the camera in every dispatched camera action and saved preference; it stays empty
     * until the host sets it.
     */
    var dsn: String = ""

    /**
     * From Disabled only a move to Enabled is accepted; for example, Disabled to On hits the early
     * return and the field stays Disabled. Enabled and Disabled themselves change only the stored
     * value.
     */
    var microphoneState: ToggleState = ToggleState.Disabled
        set(value) {
            if (field != value) {
                when {
                    field == Disabled && value != Enabled -> return
                    value == On -> {
                        // Cancelling without rescheduling keeps the toolbar on screen for as long
                        // as the microphone is live; turning it Off restarts the normal timeout.
                        job?.cancel()

                        binding.toolbarLayout.visibility = View.VISIBLE

                        binding.microphonePulse.glowing = true
                    }
                    value == Off -> {
                        showToolbar()

                        binding.microphonePulse.glowing = false
                    }
                }
                field = value
            }
        }

    /**
     * A null value keeps the previous icon but still resets the tint and is stored.
     */
    var audioState: PowerMode? = null
        set(value) {
            if (field != value) {
                value?.let {
                    binding.audioButton.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                    context.resources,
                                    it.audioIconFor().drawableId,
                                    context.theme
                            )
                    )

                }

                binding.audioButton.backgroundTintList = ColorStateList
                        .valueOf(Color.WHITE)
                field = value
            }
        }

    /**
     * Disconnecting dims the buttons to 0.2 alpha and makes them unclickable but leaves the
     * toolbar's visibility alone; reconnecting restores them and shows the toolbar.
     */
    var connected: Boolean = false
        set(value) {
            if (field != value) {
                if (value) {
                    binding.audioButton.isClickable = true
                    binding.audioButton.alpha = 1.0f
                    binding.microphone.isClickable = true
                    binding.microphone.alpha = 1.0f
                    showToolbar()
                } else if (!value) {
                    binding.audioButton.isClickable = false
                    binding.audioButton.alpha = 0.2f
                    binding.microphone.isClickable = false
                    binding.microphone.alpha = 0.2f
                }
            }
            field = value
        }

    /**
     * The picture-in-picture button is GONE rather than INVISIBLE, so it takes no layout space
     * when unavailable.
     */
    var pictureInPictureAvailable = false
        set(value) {
            if (field != value) {
                binding.buttonPictureInPicture.visibility = if (value) View.VISIBLE else View.GONE
                field = value

                invalidate()
            }
        }

    var humidity: CameraEvent.HumidityEvent? = null
        set(value) {
            if (field != value) {
                field = value

                binding.humidityValue.text = value.humidityText()
            }
        }

    /**
     * The icon and the value always share one visibility.
     */
    var humidityEnabled: Boolean = false
        set(value) {
            if (field != value) {
                binding.humidityIcon.visibility = if (value) View.VISIBLE else View.GONE
                binding.humidityValue.visibility = if (value) View.VISIBLE else View.GONE
                field = value
            }
        }

    /**
     * Declared after the properties, which is harmless because their initial values go straight to
     * the backing fields without running the setters; attachToParent true makes the layout's views
     * children of this view.
     */
    private val binding =
            VideoToolbarBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Each call restarts the full countdown: taps at 0 s and 3 s hide the toolbar at 8 s, not 5 s.
     */
    private fun scheduleToolbarHide() {
        job?.cancel()

        job = uiScope.launch {
            delay(TOOLBAR_TIMEOUT_IN_MILLISECONDS)
            binding.toolbarLayout.fadeOut(View.GONE)
        }
    }

    /**
     * Listeners exist only while the view is attached and are cleared again on detach; disabling
     * clipping lets children draw outside this view's bounds and padding.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        binding.microphone.setOnClickListener(::onMicrophoneButtonClicked)

        binding.maximize.setOnClickListener(::onMaximizeClicked)

        binding.buttonPictureInPicture.setOnClickListener(::onPictureInPictureClicked)

        binding.audioButton.setOnClickListener(::onAudioButtonClicked)

        this.clipChildren = false
        this.clipToPadding = false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.microphone.setOnClickListener(null)

        binding.maximize.setOnClickListener(null)

        binding.buttonPictureInPicture.setOnClickListener(null)

        binding.audioButton.setOnClickListener(null)
    }

    /**
     * Hides immediately, which also cancels any pending hide timer.
     */
    private fun onPictureInPictureClicked(view: View) {
        store.dispatch(NavigationAction.BeginPictureInPicture)
        hideToolbar()
    }


    /**
     * The first tap ever persists the clicked flag; every tap hides the badge, restarts the
     * timeout and advances the audio mode.
     */
    private fun onAudioButtonClicked(view: View) {
        if(!camAudioToggled) markCamAudioToggled()
        setAudioBadgeVisible(false)
        showToolbar()
        applyAudioState()
    }

    /**
     * Cycles On to BackgroundOn to Off and back to On, with BackgroundOff also going to On; each
     * step shows a snackbar and saves the preference before the camera action is sent. A null
     * audioState does nothing at all. audioState itself is not assigned here.
     */
    private fun applyAudioState() {
        var newState: PowerMode? = null
        when (audioState) {
            PowerMode.On -> {
                showSnackbar(R.string.dream_cam_audio_background)
                store.dispatch(SharedPreferencesAction.saveCamAudioSetting(dsn = dsn, appVisibility = AppVisibility.Background))
                newState = PowerMode.BackgroundOn
            }
            PowerMode.BackgroundOn -> {
                showSnackbar(R.string.dream_cam_audio_off)
                store.dispatch(SharedPreferencesAction.saveCamAudioSetting(dsn =  dsn, appVisibility = AppVisibility.Off))
                newState = PowerMode.Off
            }
            PowerMode.Off,
            PowerMode.BackgroundOff,
            -> {
                showSnackbar(R.string.dream_cam_audio_on)
                store.dispatch(SharedPreferencesAction.saveCamAudioSetting(dsn =  dsn, appVisibility = AppVisibility.On))
                newState = PowerMode.On
            }
            null -> Unit
        }
        newState?.let {
            store.dispatch(
                    CameraAction.CameraPropertyChange(
                            dsn,
                            CameraEvent.AudioStateEvent(audioState = it)
                    )
            )
            // Only BackgroundOn resolves a camera name, from dsn to device id to the devices map;
            // either lookup can yield null, and the name is then passed as null. Every other new
            // state clears the background audio with the no-argument action.
            if (newState == PowerMode.BackgroundOn) {
                val cameraId = findDeviceByDsn(store.state.core.firebase, dsn)?.id
                val cameraName = store.state.core.firebase.devices[cameraId]?.name

                store.dispatch(BackgroundAudioAction.ChangeCamBackgroundAudio(dsn, cameraName))
                // The service reads the camera from the background audio state just stored.
                context.startService(Intent(context, BackgroundAudioService::class.java))
            } else {
                store.dispatch(BackgroundAudioAction.ChangeCamBackgroundAudio())
            }
        }
    }

    /**
     * 1000 is a custom duration in milliseconds. The snackbar is anchored above the audio button,
     * and its layout is changed only when its params are FrameLayout ones; otherwise the existing
     * params are kept.
     */
    private fun showSnackbar(@StringRes textId: Int) {
        val label = context.getString(textId)
        val snackbar = Snackbar.make(binding.root, label, 1000).also {
            it.setTextColor(ContextCompat.getColor(context, R.color.button_text_white))
            it.setAnchorView(binding.audioButton)
        }

        val layout = snackbar.view as? Snackbar.SnackbarLayout
        layout?.apply {
            background = ContextCompat.getDrawable(snackbar.context, R.drawable.rounded_snackbar_background)
            // Allow the Snackbar to size based on the text width
            layoutParams = (layoutParams as? FrameLayout.LayoutParams)?.apply {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            } ?: layoutParams
        }

        snackbar.show()
    }

    private fun onMicrophoneButtonClicked(view: View) {
        showToolbar()
        toggleMicrophone()
    }

    /**
     * Nothing happens unless the context is a BaseActivity. On a grant, microphoneState moves to
     * Enabled, the one transition the setter accepts out of Disabled, before the speaker-on action
     * is dispatched.
     */
    private fun requestMicrophonePermission() {
        (context as? BaseActivity)?.requestPermissions(
                32
        ) {
            if (it) {
                microphoneState = Enabled

                store.dispatch(
                        CameraAction.CameraPropertyChange(
                                dsn,
                                CameraEvent.MicrophoneEvent(speakerOn = PowerState.On)
                        )
                )
            } else if (!it) {
                showPermissionRationale()
            }
        }
    }

    /**
     * Only the request is dispatched; microphoneState changes when the host sets it from the
     * resulting state. Enabled counts as off, so the first tap turns the speaker on.
     */
    private fun toggleMicrophone() {
        when (microphoneState) {
            On -> {
                store.dispatch(
                        CameraAction.CameraPropertyChange(
                                dsn,
                                CameraEvent.MicrophoneEvent(speakerOn = PowerState.Off)
                        )
                )
            }
            Enabled,
            Off,
            -> {
                store.dispatch(
                        CameraAction.CameraPropertyChange(
                                dsn,
                                CameraEvent.MicrophoneEvent(speakerOn = PowerState.On)
                        )
                )
            }
            Disabled -> {
                requestMicrophonePermission()
            }
        }
    }

    private fun markCamAudioToggled() {
        camAudioToggled = true
        store.dispatch(SharedPreferencesAction.SaveDidClickCamAudioToggle)
    }

    private fun setAudioBadgeVisible(visible: Boolean){
        binding.audioButtonBadge.visibility = if(visible) VISIBLE else GONE
    }

    /**
     * Asks for the opposite of the current state; the icon follows only when syncStateFromStore
     * next calls setMaximized.
     */
    private fun onMaximizeClicked(view: View) {
        store.dispatch(NavigationAction.ShowFullScreenVideo(!maximized,dsn))
    }

    /**
     * The fade-in runs only from a hidden state, so repeated calls do not replay the animation,
     * while the timer is restarted every time.
     */
    fun showToolbar() {
        if (binding.toolbarLayout.visibility != View.VISIBLE) {
            binding.toolbarLayout.fadeIn()
        }

        scheduleToolbarHide()
    }

    /**
     * Unlike the timed hide, this hides without a fade.
     */
    fun hideToolbar() {
        job?.cancel()

        binding.toolbarLayout.visibility = View.GONE
    }

    /**
     * The large icon is used while maximized, and the pulse view is told the same flag as its
     * landscape state.
     */
    private fun setMaximized(value: Boolean) {
        if (maximized != value) {
            when {
                value -> {
                    binding.maximize.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                    context.resources,
                                    R.drawable.ic_video_maximize_large,
                                    context.theme
                            )
                    )
                }
                !value -> {
                    binding.maximize.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                    context.resources,
                                    R.drawable.ic_video_maximize,
                                    context.theme
                            )
                    )
                }
            }

            binding.microphonePulse.isLandscape = value

            maximized = value
        }
    }

    /**
     * Microphone state comes from the RECORD_AUDIO permission, and a context that is not a
     * BaseActivity gives Disabled. The badge stays visible until the saved flag records a first
     * tap.
     */
    fun syncStateFromStore() {
        this.microphoneState = (context as? BaseActivity)?.let {
            it.hasAllPermissions(arrayOf(Manifest.permission.RECORD_AUDIO)).enabledToToggle()
        } ?: Disabled

        setMaximized(store.state.app.navigation.videoState is ViewState.MaximizedState)
        camAudioToggled = store.state.core.sharedPreferencesState.didClickCamAudioToggle
        setAudioBadgeVisible(!camAudioToggled)
    }

    fun releaseAudioFocus() {
        (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).abandonAudioFocus { onAudioFocusChanged(it) }
    }

    private fun onAudioFocusChanged(focusChange: Int) {
    }

    /**
     * The Settings button opens this app's system details screen; FLAG_ACTIVITY_NEW_TASK is added
     * because the start goes through the view's context.
     */
    private fun showPermissionRationale() {
        context?.let {
            it.showResultDialog(
                    titleId = R.string.microphone_permission_title,
                    messageId = R.string.microphone_permission_message,
                    positiveStringId = R.string.settings,
                    onPositive = {
                        Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context?.packageName, null)
                        ).also {
                            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context?.startActivity(it)
                        }
                    },
                    negativeStringId = R.string.no_thanks
            )
        }
    }

    companion object {
        /**
         * Inactivity time, in milliseconds, before the toolbar fades out.
         */
        private const val TOOLBAR_TIMEOUT_IN_MILLISECONDS = 5_000L
    }
}
