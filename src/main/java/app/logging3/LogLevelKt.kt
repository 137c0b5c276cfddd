/*
 * Matches exact lowercase names only, so "Warning" or null falls back to Info.
 */
package app.logging3

fun String?.asLogLevel() =
    LogLevel.values().firstOrNull { it.long.lowercase() == this } ?: LogLevel.Info
