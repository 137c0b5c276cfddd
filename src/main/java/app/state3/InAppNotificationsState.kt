/*
 * Holds in-app notification state in an immutable data class whose defaults mean nothing is shown
 * or paused.
 */
package app.state3

import com.galbelia.galbelia.notifications.FullScreenAlert

data class InAppNotificationsState(
    val shouldDismissAlert: Boolean = false,
    val currentFullScreenAlert: FullScreenAlert? = null,
    val pausedAlerts: MutableList<FullScreenAlert> = mutableListOf(),
    val alreadyDisplayedSoftBrickDsns: List<String> = emptyList(),
    val currentAlertingCam: AlertingCam? = null
) {
    // The names FullScreenAlertManager reads (as state.app.pausedAlertState.*)
    val displayedFullScreenAlert get() = currentFullScreenAlert
    /**
     * appNotification exposes the dismiss flag, a Boolean, not an alert object.
     */
    val appNotification get() = shouldDismissAlert
    val lowSockAlert get() = currentAlertingCam
    val dsnListing get() = alreadyDisplayedSoftBrickDsns
}
