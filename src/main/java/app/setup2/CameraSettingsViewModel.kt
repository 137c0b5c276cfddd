/*
 * A view model for one camera's settings screen that reads camera state from the shared Store and
 * sends user choices back to it as dispatched actions. setCameraDsn starts a coroutine that maps
 * each Store state to the LiveCamera for that dsn and feeds it to updateFromState, which fills the
 * LiveData fields the screen observes. updateDeviceInfo then resolves the account device record,
 * which sets dsn, deviceInfo and deviceName. The menu and toggle handlers address the camera
 * through cameraDsn, so setCameraDsn must run before them.
 */
package app.setup2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.climate.getToBool
import app.climate.getToState
import app.featureflag.FeatureFlag
import app.logging3.LogRouter
import app.navigation.Destination
import app.navigation.SleepStatusState
import app.navigation.ViewState
import app.state.AccountState
import app.state.AppVisibility
import app.state2.Store
import app.state3.AppState2
import app.util.CameraStatus
import app.util.CheckState
import app.util.findDeviceByDsn
import app.util.statusToCameraState
import camera.CameraEvent
import camera.ConnectionState
import camera.LiveCamera
import camera.PowerMode
import camera.PowerState
import camera.StreamingState
import camera.UpdateMode
import camera.VideoQuality
import com.galbelia.cam.core.BackgroundAudioAction
import com.galbelia.cam.core.CameraAction
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.redux.SharedPreferencesAction
import com.galbelia.videoclips.redux.VideoClipAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class CameraSettingsViewModel(private val store: Store<AppState2> = GalbeLiaApp.store) : ViewModel() {
    val viewState = MutableLiveData<CameraStatus>()
    val serviceState = MutableLiveData<ConnectionState>()
    val motionState = MutableLiveData<CameraEvent.RssiEvent?>()
    val speakerState = MutableLiveData<CameraEvent.AudioStateEvent?>()
    val deviceName = MutableLiveData<String?>()
    val deviceInfo = MutableLiveData<AccountState.PlanState?>()
    val dasaEnabled = MutableLiveData<UpdateMode>()
    val notificationState = MutableLiveData<CameraEvent.VideoResolutionEvent?>()
    /**
     * Starts from the saved preference, so the first toggle flips what is stored rather than an
     * unset value.
     */
    val hdEnabled = MutableLiveData(store.state.core.sharedPreferencesState.isHdEnabled())
    private val humidityState = MutableLiveData<CameraEvent.TemperatureEvent?>()
    private val humidityEnabled = MutableLiveData<Boolean>()
    private val noiseState = MutableLiveData<CameraEvent.HumidityEvent?>()
    private val noiseEnabled = MutableLiveData<Boolean>()
    private val nightLightState = MutableLiveData<CameraEvent.NoiseEvent?>()
    val soundMotionEnabled = MutableLiveData<Boolean>()
    val soundMotionState = MutableLiveData<CheckState>()
    /**
     * Read once from the feature flags at construction; later flag changes in the Store are not
     * picked up here.
     */
    val videoClipsEnabled = MutableLiveData<FeatureFlag<Boolean>>(store.state.cam.featureFlags.enableVideoClips)

    /**
     * Set by each updateFromState call; true only when the device reports cry enabled and the cry
     * detection feature flag also resolves true.
     */
    private var cryDetectionEnabled = false
    private var stateJob: Job? = null

    private var tapCount = 0

    // Every third call flips the HD video preference
    fun toggleVideoResolution() {
        // tapCount goes 0 to 1 to 2 on the first two calls; the third call sees 2, resets it and
        // flips the preference.
        if(tapCount == 2) {
            tapCount = 0
            // Falls back to the stored preference if the LiveData has no value yet.
            val hd = hdEnabled.value ?: store.state.core.sharedPreferencesState.isHdEnabled()
            // Dispatching stores the new preference, and posting it updates observers straight
            // away without waiting for the Store.
            store.dispatch(SharedPreferencesAction.CameraVideoResolutionChange(!hd))
            hdEnabled.postValue(!hd)
        } else {
            tapCount += 1
        }
    }

    fun setCameraNotifications(toggleOn: Boolean) {
        LogRouter.logDebug("Camera Push Notification - humidity:${humidityEnabled.value} toggle: $toggleOn")

        // Motion and sound follow the toggle directly, while room comfort and cry need both the
        // toggle and the flags last set by updateFromState. Before any update, humidityEnabled has
        // no value and room comfort is sent as off. For example, toggleOn true with humidity on
        // and cry off sends motion, sound and room comfort on and cry off.
        val action = CameraAction.SetCameraNotificationPreferences(
            dsn = cameraDsn,
            clientID = store.state.core.sharedPreferencesState.clientId,
            clientKey = store.state.core.sharedPreferencesState.clientKey,
            motion = (toggleOn).getToState(),
            sound = (toggleOn).getToState(),
            roomComfort = (humidityEnabled.value == true && toggleOn).getToState(),
            cry = (cryDetectionEnabled && toggleOn).getToState(),
            onFailure = onValueChanged
        )
        store.dispatch(action)
    }

    fun handleVideoQualityMenu(menu: Int) {
        // Auto sends UpdateMode.Auto with no quality, and the other three ids send Manual with a
        // fixed quality. Any other id dispatches nothing.
        when (menu) {
            R.id.auto -> {
                store.dispatch(
                    CameraAction.CameraPropertyChange(
                        cameraDsn,
                        CameraEvent.VideoResolutionEvent(UpdateMode.Auto)
                    )
                )
            }
            R.id.high_def -> {
                store.dispatch(
                    CameraAction.CameraPropertyChange(
                        cameraDsn,
                        CameraEvent.VideoResolutionEvent(UpdateMode.Manual, VideoQuality.High)
                    )
                )
            }

            R.id.low_def -> {
                store.dispatch(
                    CameraAction.CameraPropertyChange(
                        cameraDsn,
                        CameraEvent.VideoResolutionEvent(UpdateMode.Manual, VideoQuality.Low)
                    )
                )
            }
            R.id.standard_def -> {
                store.dispatch(
                    CameraAction.CameraPropertyChange(
                        cameraDsn,
                        CameraEvent.VideoResolutionEvent(UpdateMode.Manual, VideoQuality.Standard)
                    )
                )
            }
        }
    }

    fun handleAudioMenu(item: Int) {
        // Each option dispatches three actions in order: save the per-camera audio choice, set the
        // camera's audio power mode, then update background audio. Unrecognised ids dispatch
        // nothing.
        when (item) {
            R.id.on -> {
                store.dispatch(
                    SharedPreferencesAction.saveCamAudioSetting(
                        dsn = cameraDsn,
                        appVisibility = AppVisibility.On
                    )
                )

                store.dispatch(
                    CameraAction.CameraPropertyChange(
                        cameraDsn,
                        CameraEvent.AudioStateEvent(PowerMode.On)
                    )
                )
                store.dispatch(BackgroundAudioAction.ChangeCamBackgroundAudio())
            }
            R.id.background -> {
                store.dispatch(
                    SharedPreferencesAction.saveCamAudioSetting(
                        dsn = cameraDsn,
                        appVisibility = AppVisibility.Background
                    )
                )

                store.dispatch(
                    CameraAction.CameraPropertyChange(
                        cameraDsn,
                        CameraEvent.AudioStateEvent(PowerMode.BackgroundOn)
                    )
                )

                // Only the background option passes the camera dsn and its current display name;
                // On and Off dispatch the no-argument form.
                store.dispatch(
                    BackgroundAudioAction.ChangeCamBackgroundAudio(
                        cameraDsn,
                        deviceName.value
                    )
                )
            }
            R.id.off -> {
                store.dispatch(
                    SharedPreferencesAction.saveCamAudioSetting(
                        dsn = cameraDsn,
                        appVisibility = AppVisibility.Off
                    )
                )

                store.dispatch(
                    CameraAction.CameraPropertyChange(
                        cameraDsn,
                        CameraEvent.AudioStateEvent(PowerMode.Off)
                    )
                )
                store.dispatch(BackgroundAudioAction.ChangeCamBackgroundAudio())
            }
        }
    }

    override fun onCleared() {
        // Stops the Store collection started in setCameraDsn so updateFromState no longer runs
        // after the view model is cleared.
        stateJob?.cancel()
        super.onCleared()
    }

    private var initialized = true
    private var cameraSettings: ViewState = GalbeLiaApp.store.stateFlow.value.app.navigationState.videoState
    /**
     * Passed as the failure callback in setCameraNotifications.
     */
    var onValueChanged: (Int) -> Unit = {}
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Key into the account devices map, set by selectDevice; separate from cameraDsn, which
     * addresses the live camera.
     */
    private var dsn = ""
    private var cameraDsn = ""

    fun showVideoClips() {
        store.dispatch(VideoClipAction.GetVideoClipList)
        // The clip list is requested before navigating, and both the clips list and the camera
        // profile screen are opened with dsn, not cameraDsn.
        store.dispatch(NavigationAction.ShowFullScreen(Destination.ClipsList(this.dsn)))
    }
    fun showFullScreenCamera() {
        store.dispatch(NavigationAction.ShowFullScreen(Destination.DeviceCameraProfile(this.dsn)))
    }

    /**
     * Returns Disabled when the device or its phone-notification setting is missing. Returns
     * Checked only when motion and sound are both on and at least one of the stream-stopped,
     * reboot or speaker-off notifications is on. For example, motion on, sound on and only reboot
     * on gives Checked, while motion on and sound off gives Unchecked.
     */
    fun computeSoundMotionState(device: LiveCamera?): CheckState {
        val settings = device
            ?.property(CameraEvent.PhoneNotificationsEnabledEvent::class) as? CameraEvent.PhoneNotificationsEnabledEvent
        val disconnected =
            (device?.property(CameraEvent.StreamStoppedEvent::class) as? CameraEvent.EventNotificationEvent)?.on?.getToBool() == true
        val reboot =
            (device?.property(CameraEvent.CameraRebootEvent::class) as? CameraEvent.EventNotificationEvent)?.on?.getToBool() == true
        val tamper =
            (device?.property(CameraEvent.SpeakerOffEvent::class) as? CameraEvent.EventNotificationEvent)?.on?.getToBool() == true

        return when {
            settings == null -> CheckState.Disabled
            settings.motion.getToBool() && settings.sound.getToBool() && (disconnected || reboot || tamper) -> CheckState.Checked
            else -> CheckState.Unchecked
        }
    }

    fun updateFromState(state: LiveCamera?) {
        // A null camera leaves every LiveData at its last value.
        state?.let { Device ->
            viewState.postValue(Device.statusToCameraState())
            serviceState.postValue(Device.state)
            motionState.postValue(Device.property(CameraEvent.RssiEvent::class) as? CameraEvent.RssiEvent)
            dasaEnabled.postValue(Device.dasaEnabled)
            notificationState.postValue(Device.property(CameraEvent.VideoResolutionEvent::class) as? CameraEvent.VideoResolutionEvent)
            soundMotionEnabled.postValue(Device.soundMotionEnabled)
            soundMotionState.postValue(computeSoundMotionState(Device))
            humidityState.postValue(Device.property(CameraEvent.TemperatureEvent::class) as? CameraEvent.TemperatureEvent)
            humidityEnabled.postValue(Device.humidityEnabled)
            noiseState.postValue(Device.property(CameraEvent.HumidityEvent::class) as? CameraEvent.HumidityEvent)
            this.noiseEnabled.postValue(Device.noiseEnabled)
            nightLightState.postValue(Device.property(CameraEvent.NoiseEvent::class) as? CameraEvent.NoiseEvent)

            val microphone = Device.property(CameraEvent.MicrophoneEvent::class) as? CameraEvent.MicrophoneEvent

            // A camera that is neither connected nor streaming always shows its audio as off,
            // whatever its stored audio state. Otherwise the stored AudioStateEvent is shown,
            // which may be null.
            when {
                microphone?.speakerOn == PowerState.On -> speakerState.postValue(
                    CameraEvent.AudioStateEvent(
                        PowerMode.Off
                    )
                )
                Device.state != ConnectionState.Connected && Device.state != StreamingState.Streaming -> speakerState.postValue(
                    CameraEvent.AudioStateEvent(PowerMode.Off)
                )
                else -> speakerState.postValue(Device.property(CameraEvent.AudioStateEvent::class) as? CameraEvent.AudioStateEvent)
            }
            cryDetectionEnabled =
                Device.cryEnabled && store.state.cam.featureFlags.enableCryDetection.resolve()
            // Runs on every state emission, so the device name and plan info follow changes in the
            // account data.
            updateDeviceInfo(Device.dsn)
        }
    }

    fun selectDevice(dsn: String) {
        val devices = GalbeLiaApp.store.stateFlow.value.core.firebaseDatabase.devices
        (devices[dsn])?.info?.let { if (it is AccountState.PlanState) deviceInfo.postValue(it) }
        this.dsn = dsn
    }

    fun setCameraDsn(dsn: String) {
        // The subscription is restarted only when the dsn changes, and the old job is cancelled
        // first, so at most one collector feeds updateFromState.
        if (this.cameraDsn != dsn) {
            stateJob?.cancel()

            val cameraStateFlow = GalbeLiaApp.store.stateFlow
                .map { state -> state.cam.cameraServiceState }

            // The flow runs on the Main dispatcher and emits once for the current state and again
            // on later Store updates, so the screen fills as soon as this is called.
            stateJob = cameraStateFlow.map { it.getLiveCamera(dsn) }.onEach { updateFromState(it) }.launchIn(scope)
            updateDeviceInfo(dsn)
        }
        this.cameraDsn = dsn
    }

    fun updateDeviceInfo(dsn: String) {
        val device = findDeviceByDsn(store.state.core.firebaseDatabase, dsn)
        // If no device matches, the existing dsn is passed back to selectDevice, so the previous
        // device stays selected.
        selectDevice(device?.id ?: this.dsn)
        // selectDevice has just set dsn, so the name is looked up for the resolved device;
        // swapping these two steps would show the previous device's name.
        val device2 = store.state.core.firebaseDatabase.devices.get(this.dsn)?.name
        deviceName.postValue(device2)
    }

    fun dismissNotificationPrompt() {
        store.dispatch(SharedPreferencesAction.CameraShouldShowNotification())
    }

    fun showInfoScreen(model: SleepStatusState) {
        store.dispatch(NavigationAction.ShowInfoNavigationAction(model))
    }
}
