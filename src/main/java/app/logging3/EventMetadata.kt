/*
 * Writes the event's name under firebase_key into the given map and returns that same map.
 */
package app.logging3

fun withEvent(event: AnalyticsEvent, metadata: HashMap<String, Any>) : HashMap<String, Any> {
    metadata["firebase_key"] = event.logValue
    return metadata
}
