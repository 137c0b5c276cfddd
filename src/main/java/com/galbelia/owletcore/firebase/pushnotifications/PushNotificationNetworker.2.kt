/*
 * Sends JSON requests through the injected HttpApi to register and remove sock push-notification
 * triggers, to register this client's push token and language, and to read and update camera
 * notification preferences. Each method builds a URL from the stage's endpoint and passes it
 * through backendUrl, builds a request body, and calls one of post2, delete2, patch2 or get2 with
 * success and failure lambdas. The client and preference calls parse the response body with the
 * shared Moshi instance. If parsing returns null, the call ends without invoking either callback.
 * No state is kept between calls, and the Firebase token is supplied on every call.
 */
package com.galbelia.owletcore.firebase.pushnotifications

import app.logging3.LogRouter
import app.network.ApiClient
import app.network.HttpApi
import app.network.MoshiProvider
import app.network.backendUrl
import app.state.AylaEnvironment
import app.state.BackendStage

/**
 * Implements PushNotificationNetworkerInterface by delegating all transport to networker; only the
 * preference getter and setter are additions beyond the interface overrides.
 */
class PushNotificationNetworker (val networker: HttpApi) : PushNotificationNetworkerInterface{

    /**
     * Posts a trigger registration and logs the outcome under the sockPushNotifications key; on
     * failure only the error code reaches the caller, and the message is only logged.
     */
    override fun addSockPushNotification(firebaseToken: String,
                                         environment: BackendStage,
                                         aylaEnvironment: AylaEnvironment,
                                         fcmToken: String,
                                         dsn: String,
                                         serviceId: String,
                                         accountKey: String,
                                         onSuccess: () -> Unit,
                                         onFailure: (errorCode: Int) -> Unit) {
        // The stage endpoint is spliced into the host name before backendUrl runs, so an endpoint
        // of "-dev" would give trigger-wrapper-dev.owletdata.com followed by
        // notifications/<dsn>/triggers/.
        val url = "${backendUrl("https://trigger-wrapper${environment.endpoint}.owletdata.com/")}notifications/$dsn/triggers/"
        val request = AddSockPushNotificationRequest(fcmToken, dsn, serviceId, accountKey, aylaEnvironment.envString)
        networker.post2(url, firebaseToken, request, {
            LogRouter.logInfo("Networker", hashMapOf("sockPushNotifications" to "success"))
            onSuccess.invoke()
        }, { errorCode, message ->
            LogRouter.logInfo("Networker", hashMapOf("sockPushNotifications" to "FAILED", "code" to errorCode, "message" to message ))
            onFailure.invoke(errorCode)
        })
    }

    /**
     * Deletes on the same triggers path as the add call, but the body carries only serviceId and
     * accountKey, with no push token or Ayla environment.
     */
    override fun removeSockPushNotification(firebaseToken: String,
                                       environment: BackendStage,
                                       dsn: String,
                                       serviceId: String,
                                       accountKey: String,
                                       onSuccess: () -> Unit,
                                       onFailure: () -> Unit) {
        val url = "${backendUrl("https://trigger-wrapper${environment.endpoint}.owletdata.com/")}notifications/$dsn/triggers/"
        val request = RemoveSockPushNotificationRequest(serviceId, accountKey)
        // onSuccess is passed straight through, while failure is adapted so that the code and
        // message are discarded.
        networker.delete2(url, firebaseToken, request, onSuccess, { _, _ -> onFailure.invoke() })
    }

    /**
     * Differs from removeSockPushNotification in targeting trigger_apps instead of triggers and in
     * sending the push token and Ayla environment string in the body.
     */
    override fun removeSockPushNotificationLogout(firebaseToken: String,
                                            environment: BackendStage,
                                            aylaEnvironment: AylaEnvironment,
                                            fcmToken: String,
                                            dsn: String,
                                            serviceId: String,
                                            accountKey: String,
                                            onSuccess: () -> Unit,
                                            onFailure: () -> Unit) {
        val url = "${backendUrl("https://trigger-wrapper${environment.endpoint}.owletdata.com/")}notifications/$dsn/trigger_apps/"
        val request = LoggedOutRemoveSockPushNotificationRequest(fcmToken, serviceId, accountKey, aylaEnvironment.envString)
        networker.delete2(url, firebaseToken, request, onSuccess, { _, _ -> onFailure.invoke() })
    }

    /**
     * Patches the client record at v1/clients/<clientID>; both fcmToken and accountId may be null
     * and are placed into the Client body as given.
     */
    override fun setClientID(firebaseToken: String,
                                        environment: BackendStage,
                                        fcmToken: String?,
                                        accountId: String?,
                                        clientID: String,
                                        clientKey: String,
                                        locale: String,
                                        onSuccess: (clientIDRequest: ClientIDRequest) -> Unit,
                                        onFailure: (errorCode: Int) -> Unit) {
        val url = "${backendUrl("https://accounts${environment.endpoint}.owletdata.com/")}v1/clients/${clientID}"
        // tokenType is an extension on the nullable token, so it is computed even when fcmToken is
        // null.
        val tokenType = fcmToken.tokenType
        val client = Client(clientKey = clientKey, pushTokenType = tokenType, pushToken = fcmToken, accountId = accountId, languageCode = locale)
        val clientIDRequest = ClientIDRequest(client = client)
        // An empty locale is only logged as an error; the request is still sent with an empty
        // languageCode.
        if(locale.isEmpty()) {
            LogRouter.logError("Clients Endpoint", hashMapOf("Language" to "should not be empty but is"))
        }
        // Only the Authorization header is sent here, while the preference calls also send the
        // ClientKey header.
        networker.patch2(url, hashMapOf(ApiClient.HeaderKey.Authorization.key to firebaseToken), clientIDRequest, {
            LogRouter.logInfo("CameraNetworker",  hashMapOf("setClientID" to "success"))
            LogRouter.logDebug("Clients Endpoint",  hashMapOf("accountID" to (accountId ?: "none"), "currentLocale" to locale))
            val adapter = MoshiProvider.moshi.adapter(ClientIDRequest::class.java)
            // The response body is read back as a ClientIDRequest, and that parsed object, not the
            // one sent, is what onSuccess receives.
            val request = adapter.fromJson(it)
            request?.let {
                onSuccess.invoke(request)
            }
        }, { errorCode, message ->
            LogRouter.logInfo("CameraNetworker", hashMapOf("setClientID" to "failure", "code" to errorCode, "message" to message ))
            onFailure.invoke(errorCode)
        })
    }

    /**
     * Reads the service client record and hands back only its camera notification preferences; the
     * ClientKey header travels with the Firebase token.
     */
    fun getNotificationPreferences(firebaseToken: String,
                                   environment: BackendStage,
                                   accountId: String,
                                   serviceId: String,
                                   clientId: String,
                                   clientKey: String,
                                   onSuccess: (notificationSettings: CameraNotificationPreferences) -> Unit,
                                   onFailure: (code: Int) -> Unit) {
        // This is the same URL that setNotificationPreferences patches, so reads and writes
        // address one record.
        val url = "${backendUrl("https://accounts${environment.endpoint}.owletdata.com/")}v1/accounts/$accountId/services/$serviceId/clients/$clientId"
        networker.get2(url, hashMapOf((ApiClient.HeaderKey.Authorization.key) to firebaseToken, (ApiClient.HeaderKey.ClientKey.key to clientKey)), {
            LogRouter.logDebug("CameraNetworker - get Push Notification Preference", hashMapOf("response" to it))
            val adapter = MoshiProvider.moshi.adapter(ServiceClient::class.java)
            val client = adapter.fromJson(it)
            client?.let {
                onSuccess.invoke(it.cameraNotificationPreferences)
            }
        }, { code, message ->
            LogRouter.logDebug("CameraNetworker - get Push Notification Preference FAILED", hashMapOf("code" to code, "response" to message))
            onFailure.invoke(code)
        })
    }

    fun setNotificationPreferences(firebaseToken: String,
                                   environment: BackendStage,
                                   accountId: String,
                                   serviceId: String,
                                   clientId: String,
                                   clientKey: String,
                                   soundPref: String,
                                   motionPref: String,
                                   roomComfortPref: String,
                                   cryPref: String,
                                   onSuccess: (notificationSettings: CameraNotificationPreferences) -> Unit,
                                   onFailure: (code: Int) -> Unit) {
        val url = "${backendUrl("https://accounts${environment.endpoint}.owletdata.com/")}v1/accounts/$accountId/services/$serviceId/clients/$clientId"

        // Unlike url, this path has no scheme, host or v1 prefix; it goes inside the request body
        // rather than being used for routing.
        val partialUrl = "accounts/$accountId/services/$serviceId/clients/$clientId"

        // The single room-comfort value fills four fields: low and high temperature, low and high
        // humidity.
        val notificationSetting = CameraNotificationPreferences(soundNotificationPref = soundPref, motionNotificationPref = motionPref, lowTempNotificationPref = roomComfortPref, highTempNotificationPref = roomComfortPref, lowHumidNotificationPref = roomComfortPref, highHumidNotificationPref = roomComfortPref, cryingNotificationPref = cryPref)

        // The relative path and the preferences are wrapped twice, first into ServiceClient and
        // then into ServiceClientRequest, to form the PATCH body.
        val updateSetting = ServiceClient(partialUrl, notificationSetting)
        val serviceClientRequest = ServiceClientRequest(updateSetting)

        // Success parses the returned ServiceClient, so the caller receives the server's stored
        // preferences; failure passes on only the status code.
        networker.patch2(url, hashMapOf((ApiClient.HeaderKey.Authorization.key to firebaseToken), (ApiClient.HeaderKey.ClientKey.key to clientKey)),  serviceClientRequest,
            {
                val adapter = MoshiProvider.moshi.adapter(ServiceClient::class.java)
                val client = adapter.fromJson(it)
                client?.let {
                    onSuccess.invoke(it.cameraNotificationPreferences)
                }
            }, { code, _ ->
                onFailure.invoke(code)
            })
    }

}
