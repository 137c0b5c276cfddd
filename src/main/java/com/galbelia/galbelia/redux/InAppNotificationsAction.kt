/*
 * Sealed in-app notification actions. They cover setting or clearing the current full-screen
 * alert, replacing the paused alert list, replacing the list of already-displayed soft-brick
 * entries, entering a camera alert state, and a flag for dismissing an alert. Each one overrides
 * equals and hashCode over exactly its constructor values. Two actions with the same payload are
 * therefore equal and hash alike, and toString prints every value.
 */
package com.galbelia.galbelia.redux

import alerts.CameraEventType
import com.galbelia.galbelia.notifications.FullScreenAlert

sealed class InAppNotificationsAction: AppAction() {
    /**
     * A null alert is allowed. Two nulls compare equal, and the null-safe hashCode extension
     * returns 0 for null.
     */
    class SetCurrentFullScreenAlert(val currentFullScreenAlert: FullScreenAlert?): InAppNotificationsAction() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SetCurrentFullScreenAlert) return false

            if (currentFullScreenAlert != other.currentFullScreenAlert) return false

            return true
        }

        override fun hashCode(): Int {
            return currentFullScreenAlert.hashCode()
        }

        override fun toString(): String {
            return "SetCurrentFullScreenAlert(currentFullScreenAlert=$currentFullScreenAlert)"
        }
    }
    /**
     * Equality follows the List contract: same size and equal elements in the same order. So [a,
     * b] and [b, a] make different actions.
     */
    class SetCurrentPausedAlerts(val pausedAlerts: List<FullScreenAlert>): InAppNotificationsAction() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SetCurrentPausedAlerts) return false

            if (pausedAlerts != other.pausedAlerts) return false

            return true
        }

        override fun hashCode(): Int {
            return pausedAlerts.hashCode()
        }

        override fun toString(): String {
            return "SetCurrentPausedAlerts(pausedAlerts=$pausedAlerts)"
        }
    }
    /**
     * The list is compared element by element in order, like the paused alerts. The same strings
     * in a different order do not make an equal action.
     */
    class SetAlreadyDisplayedSoftBrickAlerts(val alreadyDisplayedSoftBrickDsns: List<String>): InAppNotificationsAction() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SetAlreadyDisplayedSoftBrickAlerts) return false

            if (alreadyDisplayedSoftBrickDsns != other.alreadyDisplayedSoftBrickDsns) return false

            return true
        }

        override fun hashCode(): Int {
            return alreadyDisplayedSoftBrickDsns.hashCode()
        }

        override fun toString(): String {
            return "SetAlreadyDisplayedSoftBrickAlerts(alreadyDisplayedSoftBrickDsns=$alreadyDisplayedSoftBrickDsns)"
        }
    }
    /**
     * A camera's alertable event (a camera push's service id and event type): the reducer makes
     * that camera the alerting one, from which FullScreenAlertManager opens its room alert.
     */
    class EnterCamAlertState(val serviceId: String, val eventType: CameraEventType): InAppNotificationsAction() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EnterCamAlertState) return false

            if (serviceId != other.serviceId) return false
            // An action is equal only when both the service id and the event type match. The same
            // camera with another event type is a different action.
            if (eventType != other.eventType) return false

            return true
        }

        /**
         * Combines the two fields with the 31 multiplier in the order equals checks them, so equal
         * actions get equal hashes.
         */
        override fun hashCode(): Int {
            var result = serviceId.hashCode()
            result = 31 * result + eventType.hashCode()
            return result
        }

        override fun toString(): String {
            return "EnterCamAlertState(serviceId=$serviceId, eventType=$eventType)"
        }
    }
    class SetAppNotification(val shouldDismissAlert: Boolean): InAppNotificationsAction() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SetAppNotification) return false

            if (shouldDismissAlert != other.shouldDismissAlert) return false

            return true
        }

        override fun hashCode(): Int {
            // Follows Boolean hashing: true gives 1 and false gives 0, so the two possible flags
            // hash apart.
            return if (shouldDismissAlert) 1 else 0
        }

        override fun toString(): String {
            return "SetAppNotification(shouldDismissAlert=$shouldDismissAlert)"
        }
    }
}
