package com.galbelia.galbelia.notifications

import android.app.Notification
import android.app.NotificationManager
import app.navigation.extractRoutingUrl
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** E2: a push from the backend becomes a notification on the channel its kind and sound pick. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {
    private fun receive(vararg data: Pair<String, String>): Notification {
        Robolectric.setupService(FirebaseMessagingService::class.java).onMessageReceived(RemoteMessage.Builder("app@fcm").setData(mapOf(*data)).build())
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications
            .single { it.extras.getString(Notification.EXTRA_TEXT) == mapOf(*data)["message"] }
    }

    @Test
    fun `sock alarms and camera events are posted on their channels`() {
        val sock = receive("title" to "Mia", "message" to "Low oxygen", "sound" to "red_alert")
        assertEquals("high_alert", sock.channelId)

        val camera = receive("title" to "Nursery", "message" to "Sound detected", "eventId" to "e1", "serviceId" to "s1")
        assertEquals("system", camera.channelId)
        // Tapping it opens the main screen on the camera's child (the app's own link, as MainActivity reads it).
        assertEquals("galbelia://home/service/s1", shadowOf(camera.contentIntent).savedIntent.extractRoutingUrl())
    }
}
