/*
 * Events for a clip: none, or a child's named, timestamped file.
 */
package app.state

sealed class ClipEvent {
    object EmptyClipEvent : ClipEvent()
    class FileClipEvent(val childId: String, val filename: String, val timestamp: Double) : ClipEvent()
}
