package camera

sealed class CameraEvent {
    data class Temperature(val tempCelsius:Int):CameraEvent()
    data class AudioStateEvent(val audioState:PowerMode) : CameraEvent()
    data class RSSI(val rssi:Int):CameraEvent()
    data class Humidity(val humidityPercent:Int): CameraEvent()
    data class Noise(val decibels:Int): CameraEvent()
    /**
     * Private fields cannot be read by callers but still count in equals and hashCode.
     */
    data class RoomBrightness(private val brightness:Int): CameraEvent()
    data class StatusLight(val lightOn:PowerState):CameraEvent()
    data class Microphone(val speakerOn:PowerState):CameraEvent()
    /**
     * Both fields default, so VideoResolution() means manual mode with video disabled.
     */
    data class VideoResolution(val dasaSetting: UpdateMode = UpdateMode.Manual, val resolution:VideoQuality = VideoQuality.Disabled): CameraEvent()
    data class PhoneNotificationsEnabled(val sound:PowerState, val motion:PowerState, private val roomComfort:PowerState, private val cry:PowerState):CameraEvent()
    /**
     * Pairs an event type with its on/off state and settings.
     */
    data class EventNotification(val type:EventType, val on: PowerState, val settings: NotificationSettings):CameraEvent()
    object StreamStoppedEvent:CameraEvent()
    object CameraRebootEvent:CameraEvent()
    object SpeakerOffEvent:CameraEvent()
    object NightVisionOffEvent:CameraEvent()
    object MotionDetectedEvent:CameraEvent()
    object SoundDetectedEvent:CameraEvent()
    object CameraOfflineEvent:CameraEvent()
    object CameraOnlineEvent:CameraEvent()
}
