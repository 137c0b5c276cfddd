package com.galbelia.logging

import com.squareup.moshi.JsonClass
import app.logging3.LogLevel
import app.logging3.LoggingLevels
import app.logging3.asLogLevel

/**
 * Wrapper class for providing a Moshi source for log levels based
 * on string inputs.
 */
@JsonClass(generateAdapter = true)
data class LoggingLevelsStrings(
    val firebase: String? = "info",
    val crashlytics: String? = "debug"
) {
    /**
     * @return [LoggingLevels] with [LogLevel]s created
     * from the String input of this class
     */
    fun toLogLevels(): LoggingLevels {
        // A JSON null, or a null from asLogLevel, falls back to Info, the same level as the "info"
        // default.
        val firebaseLogLevel =
            firebase?.asLogLevel() ?: LogLevel.Info
        // As above, a null here falls back to Debug, matching the "debug" default.
        val crashlyticsLogLevel =
            crashlytics?.asLogLevel() ?: LogLevel.Debug
        return LoggingLevels(firebaseLogLevel, crashlyticsLogLevel)
    }
}
