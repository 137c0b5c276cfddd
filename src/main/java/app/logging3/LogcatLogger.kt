/*
 * Writes each routed message to Logcat under one fixed tag, using the matching Log priority.
 * Metadata is appended when present, and long text is split into chunks.
 */
package app.logging3

import android.util.Log

class LogcatLogger : Logger {
    /**
     * Always reports Verbose and ignores assignments, so LogRouter sends it every level.
     */
    override var level: LogLevel
        get() = LogLevel.Verbose
        set(_) {}

    private val tag = "AppLog"

    /**
     * A 9,000-character message is written as three entries of 4000, 4000 and 1000 characters.
     */
    private val maxChunkLength = 4000

    override fun log2(level: LogLevel, message: String, metadata: Map<String, Any?>?) {
        val finalMessage = if (metadata.isNullOrEmpty()) message else "$message : $metadata"
        val messageChunks = finalMessage.chunked(maxChunkLength)

        messageChunks.forEach {
            when (level) {
                LogLevel.Verbose -> Log.v(tag, it)
                LogLevel.Debug -> Log.d(tag, it)
                LogLevel.Info -> Log.i(tag, it)
                LogLevel.Warning -> Log.w(tag, it)
                LogLevel.Error -> Log.e(tag, it)
            }
        }
    }

    override fun leaveBreadcrumb(breadcrumb: String) {
        // Breadcrumbs use their own tag.
        Log.v("breadcrumb", breadcrumb)
    }
}
