package app.sleep.event

/**
 * A profile's predicted sleep window as the sleep-window endpoint returns it: privateAccountKey
 * is the resource name (".../profiles/<profileId>/sleep-window"), activeTime and unwindTime the
 * window's start and end as ISO-8601 text.
 */
data class SleepWindow(
    val privateAccountKey: String,
    val activeTime: String,
    val unwindTime: String
) {
    fun url(): String = privateAccountKey

    fun startTime(): String = activeTime

    fun endTime(): String = unwindTime
}
