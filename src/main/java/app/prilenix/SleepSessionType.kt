/*
 * Session kinds: night, nap, the current session, or Unknown.
 */
package app.prilenix

enum class SleepSessionType {
    Night,
    Nap,
    Current,
    Unknown
}
