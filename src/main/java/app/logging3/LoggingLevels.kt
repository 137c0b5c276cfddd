/*
 * Log thresholds per destination, with Info for Firebase and Debug for Crashlytics as defaults.
 */
package app.logging3

data class LoggingLevels(
    val firebase: LogLevel = LogLevel.Info,
    val crashlytics: LogLevel = LogLevel.Debug
)
