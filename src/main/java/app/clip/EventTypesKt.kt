/*
 * Helpers for backend strings: event-type names map to EventType by exact match, and storage
 * prefixes reduce to their last path segment.
 */
package app.clip

fun String.toEventType(): EventType
{
    val filterString = "EVENT_TYPE_SERVICE_CAMERA_"
    return when (this) {
        filterString + "MOTION" -> EventType.Motion
        filterString + "HUMIDITY_LOW" -> EventType.RoomComfort
        filterString + "HUMIDITY_HIGH" -> EventType.RoomComfort
        filterString + "TEMPERATURE_LOW" -> EventType.RoomComfort
        filterString + "TEMPERATURE_HIGH" -> EventType.RoomComfort
        filterString + "SOUND" -> EventType.Sound
        filterString + "CRYING" -> EventType.Cry
        else -> EventType.Unknown
    }
}

fun String.extractKey() : String
{
    // "a/b/c" gives "c", and a string with no slash comes back unchanged.
    return this.replaceBeforeLast("/", "").removePrefix("/")
}
