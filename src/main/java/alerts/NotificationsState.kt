/*
 * Notifications slice: an empty service list and enabled true by default.
 */
package alerts

data class NotificationsState(
    val servicesToRemoveNotifications: ArrayList<String> = arrayListOf(),
    val isEnabled: Boolean = true
)
