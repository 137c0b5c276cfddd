package camera

import app.camera.CameraChannel2
import app.camera.CameraChannelImpl
import app.camera.requestlog.ControlService
import app.logging.StreamFlowLogger
import camera.video.SurfaceTextureProperties
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.reflect.KClass

/**
 * A camera session that streams live video and audio and holds the camera's reported properties.
 * Properties are keyed by event class; notification settings by their EventType's classType.
 */
class LiveCamera(
    dsn: String,
    version: String?,
    uid: String,
    password: String,
    authKey: String?,
    audio: CameraEvent.AudioStateEvent,
    listener: CameraListener?,
    serviceListener: CameraSessionApi?,
    private val controlServiceProvider: (String) -> ControlService
) : CameraSession(dsn, uid, password, authKey, listener, serviceListener) {

    private val properties = HashMap<KClass<*>, CameraEvent>()

    /** Stays null until the session opens. */
    internal var channel: CameraChannel2? = null
        private set

    /** The video controller's texture callback, handed to the view that owns the surface. */
    val surfaceUpdater = MutableStateFlow<((SurfaceTextureProperties) -> Unit)?>(null)

    var capabilities: List<Feature> = emptyList()

    var audioType: PowerMode = audio.audioState
        private set

    /** The streaming state asked for; applied once the channel is connected. */
    var liveCameraState: StreamingState = StreamingState.UnknownStreamState
        private set

    /** The last setting the camera refused. */
    var errorProperty: CameraEvent? = null
        private set

    var isDecodingInProgress: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                listener?.cameraPropertyUpdate(this)
            }
        }

    /** Frame reports of the resolution are ignored until then, so a new choice is not undone. */
    private var resolutionLockedUntil = 0L

    val soundMotionEnabled: Boolean
        get() = firmwareAtLeast((serviceListener?.getFeatureFlag(Thresholds.SoundMotionThreshold::class)
                as? Thresholds.SoundMotionThreshold)?.soundAndMotionVersion)

    /** The resolution control the firmware offers: Auto from autoVersion, Manual from manualVersion. */
    val dasaEnabled: UpdateMode
        get() {
            val flag = serviceListener?.getFeatureFlag(Thresholds.ResolutionThresholds::class) as? Thresholds.ResolutionThresholds
            return when {
                firmwareAtLeast(flag?.autoVersion) -> UpdateMode.Auto
                firmwareAtLeast(flag?.manualVersion) -> UpdateMode.Manual
                else -> UpdateMode.Disabled
            }
        }

    val humidityEnabled: Boolean
        get() = property(CameraEvent.HumidityEvent::class) != null

    val noiseEnabled: Boolean
        get() = property(CameraEvent.NoiseEvent::class) != null

    val cryEnabled: Boolean
        get() = capabilities.contains(Feature.CryDetection)

    init {
        version?.let { this.version = it }
        properties[CameraEvent.AudioStateEvent::class] = audio
    }

    fun property(type: KClass<*>): CameraEvent? = properties[type]

    inline fun <reified T : CameraEvent> property(): T? = property(T::class) as? T

    fun removeProperty(type: KClass<*>) {
        properties.remove(type)
    }

    fun propertyUpdated(property: CameraEvent) {
        if (property is CameraEvent.VideoResolutionEvent && System.currentTimeMillis() < resolutionLockedUntil
            && properties[CameraEvent.VideoResolutionEvent::class] != null) {
            return
        }
        val key = (property as? CameraEvent.EventNotificationEvent)?.type?.classType ?: property::class
        properties[key] = property
        listener?.cameraPropertyUpdate(this)
    }

    fun setErrorProperty(property: CameraEvent) {
        errorProperty = property
        listener?.cameraPropertyUpdate(this)
    }

    /** Records the user's own [choice] (the lock is lifted for it), then holds back the camera's reports. */
    fun lockResolution(choice: CameraEvent.VideoResolutionEvent) {
        resolutionLockedUntil = 0L
        propertyUpdated(choice)
        resolutionLockedUntil = System.currentTimeMillis() + RESOLUTION_LOCK_MS
    }

    /** Sends a property change the user asked for to the camera. */
    fun turnPropertySetting(property: CameraEvent) {
        StreamFlowLogger.trace(property)
        when (property) {
            is CameraEvent.AudioStateEvent -> {
                audioType = property.audioState
                propertyUpdated(property)
                channel?.turnAudio(audioPower())
            }
            is CameraEvent.MicrophoneEvent -> {
                channel?.enableSpeaker(property.speakerOn)
                propertyUpdated(property)
            }
            is CameraEvent.StatusLightEvent -> channel?.turnStatusLight(property.lightOn)
            is CameraEvent.VideoResolutionEvent -> channel?.turnVideoResolution(property.dasaSetting, property.resolution)
            is CameraEvent.EventNotificationEvent -> channel?.turnNotificationSetting(property.type, property.on, property.settings)
            else -> {}
        }
    }

    fun toggleNotificationSetting(type: EventType, state: PowerState) {
        channel?.toggleNotificationSettings(type, state)
    }

    fun saveNotificationThreshold(type: EventType, threshold: Int) =
        saveNotificationSettings(type) { it.copy(threshold = threshold) }

    fun saveNotificationTimeBetween(type: EventType, timeBetween: Int) =
        saveNotificationSettings(type) { it.copy(timeBetween = timeBetween) }

    fun saveNotificationClipsEnabled(type: EventType, enabled: Boolean) =
        saveNotificationSettings(type) { it.copy(clipsEnabled = enabled) }

    /** Only a type the camera has reported settings for can be changed. */
    private fun saveNotificationSettings(type: EventType, change: (NotificationSettings) -> NotificationSettings) {
        (property(type.classType) as? CameraEvent.EventNotificationEvent)?.let {
            channel?.turnNotificationSetting(type, it.on, change(it.settings))
        }
    }

    /** The camera took a new password; later sessions use it. */
    fun handleSetPassword(newPassword: String) {
        password = newPassword
    }

    fun getSettings() {
        channel?.getSettings()
    }

    fun muteAudio(mute: Boolean) {
        channel?.muteAudio(if (mute) PowerState.On else PowerState.Off)
    }

    fun setDesiredState(desired: StreamingState) {
        StreamFlowLogger.trace(dsn, desired)
        liveCameraState = desired
        applyDesiredState()
    }

    /** True once a background firmware update was sent on the channel (home screens send it once). */
    var isUpdating = false
        private set

    fun startOTAInBackground() {
        val channel = channel ?: return
        isUpdating = true
        channel.startOTAInBackground()
    }

    /** Hands this camera over to an OTA session. */
    fun startCameraUpdate() {
        StreamFlowLogger.trace(dsn)
        val listener = listener ?: return
        disconnect()
        cleanupCam()
        serviceListener?.liveCamReadyForOTA(this, listener)
    }

    /** Compares dotted numeric versions part by part; a blank minimum is always met. */
    private fun firmwareAtLeast(minimum: String?): Boolean {
        if (minimum == null) return false
        if (minimum.isBlank()) return true
        val have = version.split('.').map { it.trim().toIntOrNull() ?: 0 }
        val need = minimum.split('.').map { it.trim().toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(have.size, need.size)) {
            val diff = have.getOrElse(i) { 0 } - need.getOrElse(i) { 0 }
            if (diff != 0) return diff > 0
        }
        return true
    }

    private fun audioPower(): PowerState =
        if (audioType == PowerMode.On || audioType == PowerMode.BackgroundOn) PowerState.On else PowerState.Off

    private fun applyDesiredState() {
        val channel = channel ?: return
        if (liveCameraState == StreamingState.Streaming && state == ConnectionState.Connected) {
            channel.turnVideo(PowerState.On)
            channel.turnAudio(audioPower())
            state = StreamingState.Streaming
        } else if (liveCameraState == StreamingState.StopStreaming && state == StreamingState.Streaming) {
            channel.turnVideo(PowerState.Off)
            // background audio keeps playing with the video stopped
            if (audioType != PowerMode.BackgroundOn) channel.turnAudio(PowerState.Off)
            isDecodingInProgress = false
            state = ConnectionState.Connected
        }
    }

    private fun startChannel() {
        errorState = session?.let {
            channel = CameraChannelImpl(it, password, 0, controlServiceProvider, this).apply { start() }
            CameraState.Idle
        } ?: CameraState.Ready
    }

    override var state: ConnectionState
        get() = super.state
        set(value) {
            super.state = value
            when (value) {
                is ConnectionState.SessionOpened -> startChannel()
                is ConnectionState.Connected -> applyDesiredState()
                else -> {}
            }
        }

    /** A streaming camera is already connected. */
    override fun connect() {
        if (state == StreamingState.Streaming) return
        super.connect()
    }

    override fun disconnect() {
        StreamFlowLogger.trace(dsn)
        channel?.closeChannel()
        channel = null
        isDecodingInProgress = false
        super.disconnect()
    }

    override fun cleanupCam() {
        super.cleanupCam()
        surfaceUpdater.value = null
    }

    companion object {
        private const val RESOLUTION_LOCK_MS = 10_000L
    }
}
