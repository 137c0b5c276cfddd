/*
 * Lists the reasons a sleep window can be missing or unusable, each pairing a lower-case title
 * matching its constant name with a readable detail message.
 */
package app.sleep.event

enum class SleepWindowError(val title: String, val detail: String) {
    EXPIRED_WINDOW_ERROR("expired_window_error", "Sleep Window is expired"),
    NO_SLEEP_EVENTS_ERROR("no_sleep_events_error", "A sleep window has never been generated because the monitoree does not have any sleep events"),
    MISSING_BIRTH_OR_DUE_DATE_ERROR("missing_birth_or_due_date_error", "A sleep window could not be generated because the monitoree is missing a birth date or due date"),
    MISSING_MONITOREE_IN_DATABASE_ERROR("missing_monitoree_in_database_error", "A sleep window could not be generated because the monitoree is missing from the database"),
    WINDOW_POLLING_TIMEOUT_ERROR("window_polling_timeout_error", "Sleep Window not received in polling interval"),
}
