/*
 * HLS URL lookup outcome; only Empty leads to an endpoint refresh and retry.
 */
package app.kinesis.endpoint

sealed class ClipUrlResult {
    object Empty : ClipUrlResult()
    object Unavailable : ClipUrlResult()
    class Found(val url: String) : ClipUrlResult()
}
