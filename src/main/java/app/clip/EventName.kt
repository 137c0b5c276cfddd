/*
 * Wraps an event name string; create just calls the constructor.
 */
package app.clip

@JvmInline
value class EventName(val eventName: String) {
    companion object {
        fun create(eventName: String) = EventName(eventName)
    }
}
