/*
 * Lists the event categories a clip can carry, including Unknown.
 */
package app.clip

enum class EventType {
    Unknown,
    Sound,
    Motion,
    Cry,
    RoomComfort
}
