/*
 * Declares the backend calls that add and remove this phone's sock push notification registration
 * and set its client id. Each call returns nothing and reports its outcome only through the
 * onSuccess and onFailure callbacks it is given. Every call takes the Firebase token and
 * BackendStage afresh, since the interface itself holds no state between calls.
 */
package com.galbelia.owletcore.firebase.pushnotifications

import app.state.AylaEnvironment
import app.state.BackendStage

/**
 * Backend calls that register this phone for sock push notifications and its client id
 * (implemented by PushNotificationNetworker).
 */
interface PushNotificationNetworkerInterface {
    /**
     * A failure here hands back an Int error code, while both removal calls below report failure
     * with no detail at all.
     */
    fun addSockPushNotification(firebaseToken: String,
                                environment: BackendStage,
                                aylaEnvironment: AylaEnvironment,
                                fcmToken: String,
                                dsn: String,
                                serviceId: String,
                                accountKey: String,
                                onSuccess: () -> Unit,
                                onFailure: (errorCode: Int) -> Unit)

    fun removeSockPushNotification(firebaseToken: String,
                                   environment: BackendStage,
                                   dsn: String,
                                   serviceId: String,
                                   accountKey: String,
                                   onSuccess: () -> Unit,
                                   onFailure: () -> Unit)

    /**
     * Takes the Ayla environment and FCM token on top of what removeSockPushNotification takes.
     */
    fun removeSockPushNotificationLogout(firebaseToken: String,
                                         environment: BackendStage,
                                         aylaEnvironment: AylaEnvironment,
                                         fcmToken: String,
                                         dsn: String,
                                         serviceId: String,
                                         accountKey: String,
                                         onSuccess: () -> Unit,
                                         onFailure: () -> Unit)

    /**
     * Only here are fcmToken and accountId nullable; success receives a ClientIDRequest and
     * failure an Int error code.
     */
    fun setClientID(firebaseToken: String,
                    environment: BackendStage,
                    fcmToken: String?,
                    accountId: String?,
                    clientID: String,
                    clientKey: String,
                    locale: String,
                    onSuccess: (clientIDRequest: ClientIDRequest) -> Unit,
                    onFailure: (errorCode: Int) -> Unit)
}
