package app.logging3

fun String?.asLogLevel() =
    LogLevel.values().firstOrNull { it.long.toLowerCase() == this } ?: LogLevel.Info
