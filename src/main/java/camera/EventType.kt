/*
 * Pairs each event kind with a numeric code and a KClass from CameraEvent, linking integer codes
 * to event classes.
 */
package camera

import kotlin.reflect.KClass

/**
 * Codes are distinct, 1 to 8 for plain kinds and 128 to 130 for synthetic ones, so each code names
 * one entry.
 */
enum class EventType(val enumVal: Int, val classType: KClass<*>) {
    Sound(1, CameraEvent.StreamStoppedEvent::class),
    Motion(2, CameraEvent.CameraRebootEvent::class),
    HighTemp(3, CameraEvent.MotionDetectedEvent::class),
    LowTemp(4, CameraEvent.SoundDetectedEvent::class),
    HighHumidity(5, CameraEvent.CameraOfflineEvent::class),
    LowHumidity(6, CameraEvent.CameraOnlineEvent::class),
    Cry(7, CameraEvent.SpeakerOffEvent::class),
    Sleep(8, CameraEvent.NightVisionOffEvent::class),
    // Synthetic types map to the base event class
    SyntheticTemperature(128, CameraEvent::class),
    SyntheticHumidity(129, CameraEvent::class),
    SyntheticRoomComfort(130, CameraEvent::class)
}
