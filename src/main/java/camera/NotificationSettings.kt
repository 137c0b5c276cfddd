/*
 * Immutable notification tuning values plus a clips flag, compared and copied as a data class.
 */
package camera

data class NotificationSettings(
    val threshold: Int,
    val timeBefore: Int,
    val coolDownTime: Int,
    val timeBetween: Int,
    val calibratedValue: Int,
    val clipsEnabled: Boolean,
)
