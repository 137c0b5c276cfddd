/*
 * Either Acknowledge, or a notification carrying a baby name that may be null.
 */
package app.navigation

sealed class SoftBrickAction {
    object Acknowledge : SoftBrickAction()
    data class SoftBrickNotification(val babyName: String?) : SoftBrickAction()
}
