/*
 * Drives a notification settings screen for the one camera identified by dsn. On creation it asks
 * the store to refresh that camera's settings, then maps every store state emission to the live
 * camera and turns it into a ScreenState exposed through state. The build functions read
 * notification event properties off the LiveCamera and turn them into slider and threshold models,
 * returning null when a feature is disabled or its property is missing. The public setters go the
 * other way: they convert UI values back to stored units and dispatch CameraAction messages, so
 * the screen changes only when the store emits new camera state.
 */
package app.setup2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.setup2.AlertType.*
import app.camera.debug.ConfigurationLocales
import app.climate.getFahrenheitToCelsius
import app.climate.getToBool
import app.climate.getToFahrenheitDouble
import app.navigation.Destination
import app.network.usesMetric
import app.state.AccountState
import app.state2.Store
import app.state3.AppState2
import app.util.findDeviceByDsn
import app.util.invertPercent
import app.logging3.LogRouter
import camera.CameraEvent
import camera.ConnectionState
import camera.EventType
import camera.LiveCamera
import camera.PowerState
import camera.StreamingState
import com.galbelia.cam.core.CameraAction
import com.galbelia.galbelia.navigation.NavigationAction
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class CameraNotificationViewModel(
    private val dsn: String,
    private val store: Store<AppState2>,
    localeProvider: ConfigurationLocales,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
): ViewModel() {
    /**
     * Combining viewModelScope's context with the dispatcher keeps its job, so the collection
     * started in init is cancelled together with the view model while running on the given
     * dispatcher, which defaults to Main.
     */
    private val scope: CoroutineScope = CoroutineScope(viewModelScope.coroutineContext + dispatcher)
    private val mutableState = MutableStateFlow<ScreenState>(ScreenState.Loading)
    /**
     * Resolved once from the default locale at construction, so a later locale change does not
     * switch units while this view model lives.
     */
    private val usesCelsius = usesMetric(localeProvider.getDefaultLocale())
    /**
     * Holds the last error object that produced Empty, compared by identity in init.
     */
    private var shownError: CameraEvent? = null
    val state: StateFlow<ScreenState> = mutableState.asStateFlow()

    init {
        store.dispatch(CameraAction.RefreshCameraSettings(dsn))
        // Derive the screen state from the live camera with this dsn
        store.stateFlow.map { it.cam.cameraServiceState.getLiveCamera(dsn) }
            .onEach { camera ->
                if(camera != null){
                    // Branches are tried in order: a new error wins over connection state,
                    // NoInternetConnection gives Failed, any state other than Connected or
                    // Streaming gives Loading, and only then is Content built. When no live camera
                    // matches dsn, the previous state is kept.
                    mutableState.value = when {
                        // Empty is set once for each error the camera reports; later emissions
                        // build the state again, even while that error property stays.
                        camera.errorProperty is CameraEvent.EventNotificationEvent
                                && camera.errorProperty !== shownError -> {
                            shownError = camera.errorProperty
                            ScreenState.Empty
                        }
                        camera.state is ConnectionState.NoInternetConnection ->
                            ScreenState.Failed
                        camera.state !is ConnectionState.Connected
                                && camera.state !is StreamingState.Streaming ->
                            ScreenState.Loading
                        else -> buildState(camera, store)
                    }
                }
            }
            .launchIn(scope)

    }

    /**
     * Returns null when cry detection is off or the SpeakerOffEvent property is not an
     * EventNotificationEvent. Otherwise the slider spans 40 to 95, and the stored threshold is
     * shown through invertPercent.
     */
    private fun buildCryConfig(camera: LiveCamera): MotionDetectionSettings? {
        return when {
            camera.cryEnabled.not() -> null
            else -> when (val event = camera.property(CameraEvent.SpeakerOffEvent::class)) {
                is CameraEvent.EventNotificationEvent -> MotionDetectionSettings(
                    isOn = getToBool(event.on),
                    minValue = 40f,
                    maxValue = 95f,
                    currentValue = event.settings.threshold.invertPercent(),
                    timeIntervalValue = event.settings.timeBetween,
                    shouldRecordVideoClip = event.settings.clipsEnabled
                )
                else -> null
            }
        }
    }

    /**
     * Each listed AlertType maps to its namesake. Any other value, such as RoomComfort, falls to
     * SyntheticRoomComfort, which is what setThreshold, setNotificationEnabled and
     * setVideoClipsEnabled send for it.
     */
    private fun AlertType.toNotificationType(): EventType = when(this){
        Sound -> EventType.Sound
        Motion -> EventType.Motion
        Cry -> EventType.Cry
        HighTemp -> EventType.HighTemp
        LowTemp -> EventType.LowTemp
        HighHumidity -> EventType.HighHumidity
        LowHumidity -> EventType.LowHumidity
        else -> EventType.SyntheticRoomComfort
    }

    private fun buildState(camera: LiveCamera, store: Store<AppState2>): ScreenState {
        // The device is looked up by dsn. If none is found, isPaidPlan is false and both cry
        // detection and video clips are reported as unavailable.
        val hardwareId = store.state.core.firebaseDatabase.devices
            .findDeviceByDsn(dsn)
        val isPaidPlan = hardwareId?.info is AccountState.PlanState.PaidPlanState
        // Feature flag values are read with as Boolean, which throws at runtime if a flag holds a
        // value of another type.
        val shouldAllowShortIntervals: Boolean =
            store.state.cam.featureFlags.devAllowShortRoomComfortInterval.value as Boolean
        return ScreenState.Content(
            buildCryConfig(camera),
            buildMotionConfig(camera),
            buildSoundConfig(camera),
            buildHumidityConfig(camera, shouldAllowShortIntervals),
            (store.state.cam.featureFlags.enableCryDetection.value as Boolean) && isPaidPlan,
            (store.state.cam.featureFlags.enableVideoClips.value as Boolean) && isPaidPlan
        )
    }

    /**
     * Same shape as the cry config, but gated by soundMotionEnabled, reading StreamStoppedEvent
     * and using a 10 to 90 range.
     */
    private fun buildSoundConfig(camera: LiveCamera): MotionDetectionSettings? {
        return when {
            camera.soundMotionEnabled.not() -> null
            else -> when (val event = camera.property(CameraEvent.StreamStoppedEvent::class)) {
                is CameraEvent.EventNotificationEvent ->
                    MotionDetectionSettings(
                        isOn = getToBool(event.on),
                        minValue = 10f,
                        maxValue = 90f,
                        currentValue = event.settings.threshold.invertPercent(),
                        timeIntervalValue = event.settings.timeBetween,
                        shouldRecordVideoClip = event.settings.clipsEnabled
                    )
                else -> null
            }
        }
    }


    /**
     * Builds room comfort thresholds only when humidity is enabled and all four of
     * MotionDetectedEvent, SoundDetectedEvent, CameraOfflineEvent and CameraOnlineEvent are
     * EventNotificationEvent; if any one is not, the whole section is null. The switch shows on
     * only when all four are on.
     */
    private fun buildHumidityConfig(
        camera: LiveCamera,
        shouldAllowShortIntervals: Boolean,
    ): AlertThresholds? {
        return when {
            camera.humidityEnabled.not() -> null
            else -> {
                when(val sound = camera.property(CameraEvent.MotionDetectedEvent::class)){
                    is CameraEvent.EventNotificationEvent -> {
                        when(val motion = camera.property(CameraEvent.SoundDetectedEvent::class)) {
                            is CameraEvent.EventNotificationEvent -> {
                                when(val on = camera.property(CameraEvent.CameraOfflineEvent::class)) {
                                    is CameraEvent.EventNotificationEvent -> {
                                        when(val off = camera.property(CameraEvent.CameraOnlineEvent::class)) {
                                            is CameraEvent.EventNotificationEvent -> {
                                                AlertThresholds(
                                                    isOn = getToBool(sound.on)
                                                            && getToBool(motion.on)
                                                            && getToBool(on.on)
                                                            && getToBool(off.on),
                                                    minTemperature = if(usesCelsius) 4f else 40f,
                                                    maxTemperature = if(usesCelsius) 32f else 90f,
                                                    currentHighTemperature = if(usesCelsius) sound.settings.threshold
                                                        else sound.settings.threshold.getToFahrenheitDouble().toInt(),
                                                    currentLowTemperature = if(usesCelsius) motion.settings.threshold
                                                        else motion.settings.threshold.getToFahrenheitDouble().toInt(),
                                                    minHumidity = 0f,
                                                    maxHumidity = 100f,
                                                    currentHighHumidity = on.settings.threshold,
                                                    currentLowHumidity = off.settings.threshold,
                                                    timeInterval = minOf(
                                                        sound.settings.timeBetween,
                                                        motion.settings.timeBetween,
                                                        on.settings.timeBetween,
                                                        off.settings.timeBetween
                                                    ),
                                                    allowShortIntervals = shouldAllowShortIntervals
                                                )
                                            }
                                            else -> null
                                        }
                                    }
                                    else -> null
                                }
                            }
                            else -> null
                        }
                    }
                    else -> null
                }
            }
        }
    }

    /**
     * The room comfort interval is spread over four event types, so one change is dispatched once
     * for each of them.
     */
    private fun saveRoomComfortTimeBetween(timeBetween: Int){
        store.dispatch(CameraAction.SaveNotificationTimeBetween(dsn, EventType.HighTemp, timeBetween))
        store.dispatch(CameraAction.SaveNotificationTimeBetween(dsn, EventType.LowTemp, timeBetween))
        store.dispatch(CameraAction.SaveNotificationTimeBetween(dsn, EventType.HighHumidity, timeBetween))
        store.dispatch(CameraAction.SaveNotificationTimeBetween(dsn, EventType.LowHumidity, timeBetween))
    }

    /**
     * Gated by the same soundMotionEnabled flag as the sound config, so turning it off hides both
     * sections. Reads CameraRebootEvent with a 20 to 80 range.
     */
    private fun buildMotionConfig( camera: LiveCamera): MotionDetectionSettings? {
        return when {
            camera.soundMotionEnabled.not() -> null
            else -> {
                when (val motion = camera.property(CameraEvent.CameraRebootEvent::class)) {
                    is CameraEvent.EventNotificationEvent -> MotionDetectionSettings(
                        isOn = getToBool(motion.on),
                        minValue = 20f,
                        maxValue = 80f,
                        currentValue = motion.settings.threshold.invertPercent(),
                        timeIntervalValue = motion.settings.timeBetween,
                        shouldRecordVideoClip = motion.settings.clipsEnabled
                    )
                    else -> null
                }
            }
        }
    }

    /**
     * Converts the slider value back into stored units before saving. RoomComfort is handled like
     * a temperature and saved under SyntheticRoomComfort. The log records the converted value, not
     * the one the user picked.
     */
    fun setThreshold(type: AlertType, threshold: Int){
        // Sensitivities are stored inverted, temperatures in Celsius
        val newThreshold = when(type){
            Sound, Motion, Cry -> threshold.invertPercent()
            RoomComfort, HighTemp, LowTemp -> if(usesCelsius) threshold else threshold.getFahrenheitToCelsius()
            HighHumidity, LowHumidity -> threshold
        }
        store.dispatch(
            CameraAction.SaveNotificationThreshold(
                dsn = dsn,
                type = type.toNotificationType(),
                threshold = newThreshold
            )
        )
        LogRouter.logInfo("Camera $type Notification Setting Change" , hashMapOf("threshold" to newThreshold))
    }

    fun setTimeBetween(type: AlertType, timeBetween: Int){
        // RoomComfort fans out to four dispatches; every other type saves a single interval under
        // its mapped EventType.
        if(type == RoomComfort) saveRoomComfortTimeBetween(timeBetween)
        else store.dispatch(
            CameraAction.SaveNotificationTimeBetween(
                dsn = dsn,
                type = type.toNotificationType(),
                timeBetween = timeBetween,
            )
        )
        LogRouter.logInfo("Camera $type Notification Setting Change" , hashMapOf("timeBetween" to timeBetween))
    }

    /**
     * The toggle is dispatched first; phone notifications may then be switched on as a second
     * step.
     */
    fun setNotificationEnabled(type: AlertType, state: Boolean){
        LogRouter.logDebug("Camera Push Notification - turn switch: $state type: $type")
        store.dispatch(
            CameraAction.ToggleNotificationSetting(
                dsn = dsn,
                type = type.toNotificationType(),
                state = state
            )
        )

        val deviceProperty = store.state.cam.cameraServiceState.getLiveCamera(dsn)
            ?.property<CameraEvent.PhoneNotificationsEnabledEvent>() as? CameraEvent.PhoneNotificationsEnabledEvent
        // Turning a notification on also enables phone notifications if neither sound nor motion is on
        if(state && deviceProperty?.sound != PowerState.On && deviceProperty?.motion != PowerState.On){
            LogRouter.logInfo("Phone Cam Notification Setting Change" , hashMapOf("setting" to PowerState.On))
            // Sound, motion, room comfort and cry preferences are all set to On together.
            store.dispatch(
                CameraAction.SetCameraNotificationPreferences(
                    dsn = dsn,
                    clientID = store.state.core.sharedPreferencesState.clientId,
                    clientKey = store.state.core.sharedPreferencesState.clientKey,
                    sound = PowerState.On,
                    motion = PowerState.On,
                    roomComfort = PowerState.On,
                    cry = PowerState.On,
                    onFailure = { }
                )
            )
        }
        LogRouter.logInfo("Camera $type Notification Enabled Change" , hashMapOf("setting" to state))
    }

    /**
     * Saves the clip flag for one type without logging; RoomComfort is saved under
     * SyntheticRoomComfort.
     */
    fun setVideoClipsEnabled(type: AlertType, state: Boolean){
        store.dispatch(
            CameraAction.SaveVideoClipsEnabled(
                dsn = dsn,
                type = type.toNotificationType(),
                enabled = state
            )
        )
    }

    /**
     * Opens the full screen info page for the given alert type on this camera.
     */
    fun openDetail(type: AlertType){
        store.dispatch(
            NavigationAction.ShowFullScreen(
                Destination.CameraNotificationsInfo(type, dsn)
            )
        )
    }

    /**
     * Navigates to DefaultState, which carries no dsn or alert type.
     */
    fun openOverview(){
        store.dispatch(
            NavigationAction.ShowFullScreen(
                Destination.DefaultState()
            )
        )
    }

    companion object
}

/**
 * Loading, Failed and Empty carry no data. Content holds each section's model, where null means
 * the feature is disabled or its camera property is missing, plus the two plan-gated availability
 * flags.
 */
sealed interface ScreenState{
    data object Loading: ScreenState
    data object Failed: ScreenState
    data object Empty: ScreenState
    data class Content(
        val cryConfig: MotionDetectionSettings?,
        val motionConfig: MotionDetectionSettings?,
        val soundConfig: MotionDetectionSettings?,
        val roomComfortConfig: AlertThresholds?,
        val hasCryDetection: Boolean,
        val hasVideoClips: Boolean,
    ): ScreenState
}
