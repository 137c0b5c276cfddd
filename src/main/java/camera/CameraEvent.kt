/*
 * Defines the closed set of camera events. Data-class variants each carry one reading or setting,
 * and object variants are signals with no payload, such as a reboot, going offline or detected
 * motion. Because the class is sealed, a when over CameraEvent can cover every variant without an
 * else branch.
 */
package camera

sealed class CameraEvent {
    data class TemperatureEvent(val tempCelsius:Int):CameraEvent()
    data class AudioStateEvent(val audioState:PowerMode) : CameraEvent()
    data class RssiEvent(val rssi:Int):CameraEvent()
    data class HumidityEvent(val humidityPercent:Int): CameraEvent()
    data class NoiseEvent(val decibels:Int): CameraEvent()
    data class RoomBrightnessEvent(private val brightness:Int): CameraEvent()
    data class StatusLightEvent(val lightOn:PowerState):CameraEvent()
    data class MicrophoneEvent(val speakerOn:PowerState):CameraEvent()
    /**
     * Both fields default, so VideoResolutionEvent() means manual mode with video disabled.
     */
    data class VideoResolutionEvent(val dasaSetting: UpdateMode = UpdateMode.Manual, val resolution:VideoQuality = VideoQuality.Disabled): CameraEvent()
    data class PhoneNotificationsEnabledEvent(val sound:PowerState, val motion:PowerState, private val roomComfort:PowerState, private val cry:PowerState):CameraEvent()
    /**
     * Pairs an EventType with its on/off state and the NotificationSettings that apply to it.
     */
    data class EventNotificationEvent(val type:EventType, val on: PowerState, val settings: NotificationSettings):CameraEvent()
    object StreamStoppedEvent:CameraEvent()
    object CameraRebootEvent:CameraEvent()
    object SpeakerOffEvent:CameraEvent()
    object NightVisionOffEvent:CameraEvent()
    object MotionDetectedEvent:CameraEvent()
    object SoundDetectedEvent:CameraEvent()
    object CameraOfflineEvent:CameraEvent()
    object CameraOnlineEvent:CameraEvent()
}
