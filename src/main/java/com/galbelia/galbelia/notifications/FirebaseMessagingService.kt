/*
 * Routes incoming push messages to one of three notification paths and reports token changes to
 * the app store. onMessageReceived sorts each message by which keys its data map holds, tested in
 * a fixed order: marketing payload, then camera event, then sock alert, with anything else only
 * logged. The camera and sock paths read the notifications-enabled flag from the shared store, and
 * the camera path may also dispatch an alert-state action before posting. Every path hands the
 * final notification to NotificationPoster, with a channel chosen per path.
 */
package com.galbelia.galbelia.notifications

import alerts.AlertChannel
import alerts.CameraEventType
import alerts.NotificationPoster
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import com.google.firebase.messaging.RemoteMessage
import com.leanplum.LeanplumPushFirebaseMessagingService
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.redux.InAppNotificationsAction
import app.logging3.LogRouter
import app.state3.AppState2 as AppState
import kotlin.math.abs

class FirebaseMessagingService : LeanplumPushFirebaseMessagingService() {

    companion object {
        /**
         * Keys read from the message data map; the camera path also uses the last three as field
         * names in its log entry.
         */
        const val MESSAGE = "message"
        const val TITLE = "title"
        const val SOUND = "sound"
        const val EVENT_ID = "eventId"
        const val EVENT_TIME = "eventTime"
        const val EVENT_TYPE = "eventType"
        const val SERVICE_ID = "serviceId"
        // Prefix added by Leanplum messages.
        private const val LP = "lp_"
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        when {
            // The order matters because a `when` takes the first true branch. A marketing payload
            // has none of the title, message or sound keys. A message with title or message text
            // plus an eventId is taken as a camera push before the sock test runs. For example,
            // data {title:"x", eventId:"7"} goes to the camera path, while {title:"x"} goes to the
            // sock path.
            isLeanplumPush(remoteMessage) -> showLeanplumNotification(remoteMessage)
            isCameraPush(remoteMessage) -> showCameraNotification(remoteMessage)
            isSockPush(remoteMessage) -> showSockNotification(remoteMessage)
            else -> LogRouter.logInfo("Unrecognized push notification.", HashMap<String, String>().apply {
                // Only identifiers present on the message are added, so the logged map may be
                // empty.
                remoteMessage.senderId?.let { put("pushSenderId", it) }
                remoteMessage.from?.let { put("pushFrom", it) }
                remoteMessage.messageId?.let { put("pushMessageId", it) }
            })
        }
    }

    override fun onNewToken(token: String) {
        // The parent class handles the token first; then the store is told, so the token kept in
        // app state follows the new one.
        super.onNewToken(token)
        GalbeLiaApp.store.dispatch(FirebaseMessagingAction.UpdateFCMToken(token))
    }

    private fun showCameraNotification(remoteMessage: RemoteMessage) {
        val callIntent = Intent(this, MainActivity::class.java)
        // Tapping opens MainActivity at a link whose last path part is the message's serviceId.
        callIntent.data = Uri.parse("galbelia://home/service/${getServiceId(remoteMessage)}")
        // A request code taken from the clock keeps this PendingIntent from matching an earlier
        // one built from the same intent, so an older notification's tap target is not replaced.
        // FLAG_ONE_SHOT lets it fire once.
        val requestId = abs(System.nanoTime().toInt())
        val pendingIntent = PendingIntent.getActivity(
                this,
                requestId,
                callIntent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)

        // toString turns a missing value into the text "null" rather than dropping the key.
        LogRouter.logInfo("Camera Push Notification", hashMapOf(
            EVENT_ID to getEventId(remoteMessage).toString(),
            EVENT_TIME to getEventTime(remoteMessage).toString(),
            EVENT_TYPE to getEventType(remoteMessage).toString()))

        val appState = GalbeLiaApp.store.state as AppState
        // With notifications on, an alertable event puts its camera in the alert state, from which
        // FullScreenAlertManager opens the room alert; the notification is posted either way.
        val eventType = getEventType(remoteMessage)
        if (appState.app.notificationsState.isEnabled && isAlertable(eventType)) {
            // The action needs a serviceId, so a message without one still posts its notification
            // but enters no alert state.
            getServiceId(remoteMessage)?.let { GalbeLiaApp.store.dispatch(InAppNotificationsAction.EnterCamAlertState(it, eventType!!)) }
        }

        NotificationPoster.showNotification(
            this,
            getTitle(remoteMessage),
            getMessage(remoteMessage),
            pendingIntent,
            AlertChannel.System)
    }

    private fun showSockNotification(remoteMessage: RemoteMessage) {

        // Unlike the camera path, a sock push is dropped entirely when notifications are off.
        if (isNotificationsDisabled()) {
            return
        }

        LogRouter.logInfo("Sock Push Notification", hashMapOf(
                "Message" to getMessage(remoteMessage).toString(),
                "Requested Sound Name" to getSound(remoteMessage).toString()))

        // The sound key picks the channel. For example, "red_alert" gives HighAlert, both "alarm"
        // and "emergency" give Red, "default" gives System, and a missing or unlisted name gives
        // Default. No tap intent is passed.
        NotificationPoster.showNotification(
                this,
                getTitle(remoteMessage),
                getMessage(remoteMessage),
                null,
                when (getSound(remoteMessage)) {
                    "blue_alert" -> AlertChannel.LowAlert
                    "yellow_alert" -> AlertChannel.MediumAlert
                    "red_alert" -> AlertChannel.HighAlert
                    "hush" -> AlertChannel.Yellow
                    "alarm" -> AlertChannel.Red
                    "three_tone_chirp" -> AlertChannel.Fuchsia
                    "emergency" -> AlertChannel.Red
                    "default" -> AlertChannel.System
                    else -> AlertChannel.Default
                }
        )
    }

    private fun showLeanplumNotification(remoteMessage: RemoteMessage) {
        val callIntent = Intent(this, MainActivity::class.java)
        // If MainActivity is already in the task, CLEAR_TOP closes the activities above it instead
        // of stacking a new copy.
        callIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // Every data entry, the prefixed marketing keys included, is copied into the extras, so
        // MainActivity receives the whole payload.
        remoteMessage.data.forEach {
            callIntent.putExtra(it.key, it.value)
        }

        val pendingIntent = PendingIntent.getActivity(
                this,
                abs(System.nanoTime().toInt()),
                callIntent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)

        LogRouter.logInfo("LeanPlum Push Notification", null)

        // No title is passed, and the body falls back to an empty string when the prefixed message
        // key is absent.
        NotificationPoster.showNotification(this, null,
            getLeanplumMessage(remoteMessage) ?: "",
            pendingIntent, AlertChannel.Marketing)
    }

    private fun isLeanplumPush(remoteMessage: RemoteMessage): Boolean {
        // A marketing payload is recognised only when the prefixed message key is present and none
        // of the plain title, message or sound keys are.
        return (getTitle(remoteMessage) == null
            && getMessage(remoteMessage) == null
            && getSound(remoteMessage) == null
            && getLeanplumMessage(remoteMessage) != null)
    }

    private fun isCameraPush(remoteMessage: RemoteMessage): Boolean {
        // isNullOrEmpty treats an empty title or message as absent, but eventId only needs to be
        // present, even if empty.
        return (!getTitle(remoteMessage).isNullOrEmpty() || !getMessage(remoteMessage).isNullOrEmpty()) && getEventId(remoteMessage) != null
    }

    private fun isSockPush(remoteMessage: RemoteMessage): Boolean {
        return (!getTitle(remoteMessage).isNullOrEmpty() || !getMessage(remoteMessage).isNullOrEmpty()) && !isCameraPush(remoteMessage) && !isLeanplumPush(remoteMessage)
    }

    private fun isNotificationsDisabled() : Boolean {
        val appState = GalbeLiaApp.store.state as AppState
        return !appState.app.notificationsState.isEnabled
    }

    private fun getTitle(remoteMessage: RemoteMessage) = remoteMessage.data[TITLE]

    private fun getMessage(remoteMessage: RemoteMessage) = remoteMessage.data[MESSAGE]

    private fun getSound(remoteMessage: RemoteMessage): String? {
        return remoteMessage.data[SOUND]
    }

    private fun getEventId(remoteMessage: RemoteMessage) = remoteMessage.data[EVENT_ID]

    private fun getEventTime(remoteMessage: RemoteMessage) = remoteMessage.data[EVENT_TIME]

    private fun getServiceId(remoteMessage: RemoteMessage) = remoteMessage.data[SERVICE_ID]

    private fun getEventType(remoteMessage: RemoteMessage): CameraEventType? {
        // An absent eventType key gives null without calling fromEventTypeCode.
        return remoteMessage.data[EVENT_TYPE]?.let { CameraEventType.fromEventTypeCode(it) }
    }

    private fun getLeanplumMessage(remoteMessage: RemoteMessage): String? {
        return remoteMessage.data["${LP}${MESSAGE}"]
    }

    private fun isAlertable(eventType: CameraEventType?) =
        CameraEventType.alertableEventTypes.contains(eventType)
}
