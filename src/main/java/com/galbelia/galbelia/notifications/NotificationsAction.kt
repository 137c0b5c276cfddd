/*
 * Redux actions over NotificationsState, each carrying its own reduce so a reducer can apply any
 * of them the same way. Remove and SuccessfullyRemoved track services whose notifications are
 * waiting to be removed, and SetEnabled sets the enabled flag.
 */
package com.galbelia.galbelia.notifications

import alerts.NotificationsState
import com.galbelia.galbelia.redux.AppAction

sealed class NotificationsAction : AppAction() {

    abstract fun reduce(state: NotificationsState): NotificationsState

    data class Remove constructor(
            val serviceKey: String
    ) : NotificationsAction() {
        /**
         * apply changes the collection inside the given state and returns that same instance, not
         * a copy.
         */
        override fun reduce(state: NotificationsState) = state.apply {
            servicesToRemoveNotifications.add(serviceKey)
        }
    }

    data class SuccessfullyRemoved constructor(
            val serviceKey: String
    ) : NotificationsAction() {
        override fun reduce(state: NotificationsState) = state.apply {
            // Only a key already queued is removed; any other key leaves the state unchanged.
            if (servicesToRemoveNotifications.contains(serviceKey)) {
                servicesToRemoveNotifications.remove(serviceKey)
            }
        }
    }

    data class SetEnabled constructor(
            val areEnabled: Boolean
    ) : NotificationsAction() {
        /**
         * copy returns a new state and leaves the old one unmodified, unlike the other two
         * actions.
         */
        override fun reduce(state: NotificationsState) = state.copy(
                isEnabled = areEnabled
        )
    }
}
