/*
 * Carries a changed messaging token or locale string into the store as an app action.
 */
package com.galbelia.galbelia.notifications

import com.galbelia.galbelia.redux.AppAction

sealed class FirebaseMessagingAction : AppAction() {
    data class UpdateFCMToken(val fcmToken: String) : FirebaseMessagingAction()

    data class UpdateLocale(val locale: String) : FirebaseMessagingAction()
}
