/*
 * Streaming phases declared as ConnectionState subtypes, so one connection-state value can hold
 * either kind.
 */
package camera

sealed class StreamingState private constructor(name: String) : ConnectionState(name) {
    object Streaming : StreamingState(name = "Streaming")
    object StartStreaming : StreamingState(name = "StartStreaming")
    object StopStreaming : StreamingState(name = "StopStreaming")
    /**
     * Its name string is "Unknown", not the object's own name.
     */
    object UnknownStreamState : StreamingState(name = "Unknown")
}
