/*
 * Session kinds; sessionType supplies the session_type value in logged session events.
 */
package app.analytics

enum class SessionType(val sessionType: String) {
    SLEEP("sleep"),
    FEEDING("feeding"),
    DIAPER_CHANGE("diaper")
}
