/*
 * Feeds pushes to FirebaseMessagingService and checks the notifications it posts, including the
 * room alert a camera event opens. Token tests sign in, launch the app and then poll the loopback
 * backend over HTTP while idling the main looper, because registration and trigger removal finish
 * on background threads. The last test builds its own PushNotificationMiddleware with an OwletAuth
 * wrapper that holds back the ID token, so sign-out is dispatched before the token arrives.
 */
package com.galbelia.galbelia.notifications

import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import alerts.AlertType
import alerts.CameraEventType
import alerts.PushNotificationMiddleware
import app.network.ApiClient
import app.state.AuthState
import app.state3.AppState2
import com.galbelia.owletcore.core.AuthenticationAction
import com.galbelia.owletcore.firebase.middleware.OwletAuth
import com.galbelia.owletcore.firebase.middleware.OwletFirebaseAuth
import com.galbelia.owletcore.firebase.pushnotifications.PushNotificationNetworker
import app.di3.SessionSignOutListener
import app.navigation.extractRoutingUrl
import app.state.BackendStage
import backend.LoopbackBackend
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.Screen.close
import com.galbelia.galbelia.fragments.Screen.until
import com.galbelia.galbelia.fragments.notifications.DreamRoomDiscomfortNotificationFragment
import com.galbelia.galbelia.start.AppStart
import com.galbelia.galbelia.start.CameraStart
import com.google.firebase.FirebaseApp
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A push from the backend becomes a notification on the channel its kind and sound pick; this phone registers for pushes. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() { LoopbackBackend.use() }
    }

    /**
     * Builds a message from the pairs and hands it to a freshly created service. Notifications
     * pile up within a test, so this one is picked by its text; single() fails unless exactly one
     * posted notification has that "message".
     */
    private fun receive(vararg data: Pair<String, String>): Notification {
        Robolectric.setupService(FirebaseMessagingService::class.java).onMessageReceived(RemoteMessage.Builder("app@fcm").setData(mapOf(*data)).build())
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications
            .single { it.extras.getString(Notification.EXTRA_TEXT) == mapOf(*data)["message"] }
    }

    @Test
    fun `sock alarms and camera events are posted on their channels`() {
        // A "sound" of red_alert puts this on the high_alert channel.
        val sock = receive("title" to "Mia", "message" to "Low oxygen", "sound" to "red_alert")
        assertEquals("high_alert", sock.channelId)

        // A push with eventId and serviceId but no sound goes to the system channel.
        val camera = receive("title" to "Nursery", "message" to "Sound detected", "eventId" to "e1", "serviceId" to "s1")
        assertEquals("system", camera.channelId)
        // Tapping it opens the main screen on the camera's child (the app's own link, as MainActivity reads it).
        assertEquals("galbelia://home/service/s1", shadowOf(camera.contentIntent).savedIntent.extractRoutingUrl())
    }

    /** A camera push of an alertable event (the room too hot), with notifications on, opens the room alert for that camera's child; dismissed, it goes. */
    @Test
    fun `a camera push with an alertable event opens the child's room alert until it is dismissed`() {
        CameraStart.signInWithCamera()
        val activity = AppStart.launch() as FragmentActivity
        // The serviceId is the camera's service from signInWithCamera. The eventType code is what
        // makes the event alertable.
        receive("title" to "Nursery", "message" to "The room is too hot", "eventId" to "e2", "serviceId" to "service-1",
            "eventType" to CameraEventType.V2_TEMPERATURE_HIGH.eventTypeCode)
        // A lambda, so each check reads the container's current fragment.
        val shown = { activity.supportFragmentManager.findFragmentById(R.id.fullScreenContainer) }
        assertTrue(until { shown() is DreamRoomDiscomfortNotificationFragment })
        assertEquals(AlertType.HighRoomTemperature, GalbeLiaApp.store.state.app.pausedAlertState.displayedFullScreenAlert?.type)
        val card = shown()!!.requireView()
        // "Mia" is the child's firstName seeded by signInWithChildAndDevice.
        assertTrue(card.findViewById<TextView>(R.id.notificationDescription)!!.text.contains("Mia"))

        card.findViewById<View>(R.id.notificationButton)!!.performClick()
        // The fragment and the store's displayed alert must both clear after the button is
        // pressed.
        assertTrue(until { shown() == null })
        assertEquals(null, GalbeLiaApp.store.state.app.pausedAlertState.displayedFullScreenAlert)
        activity.close()
    }

    /** A new FCM token while signed in registers this phone (client id, token, locale) and its sock's pushes; sign-out lets them go. */
    @Test
    fun `a new token while signed in reaches the backend`() {
        AppStart.signInWithChildAndDevice()
        // Marks SOCK1 as a sock, so the new token is registered for its pushes too.
        FirebaseDatabase.getInstance(FirebaseApp.getInstance(BackendStage.Prod.named)).reference.child("devices").child("SOCK1").child("type").setValue("smartSock")
        AppStart.launch()
        Robolectric.setupService(FirebaseMessagingService::class.java).onNewToken("fcm-token-1")
        val preferences = GalbeLiaApp.store.state.core.sharedPreferencesState
        // Firebase hands the ID token over on the main looper.
        repeat(100) { if (!preferences.isOffline()) Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        val client = AppStart.backend("v1/clients/${preferences.clientId}")
        // The body is passed as the message, so a failure prints what the backend holds.
        assertTrue(client, client.contains("\"pushToken\":\"fcm-token-1\"") && client.contains("\"languageCode\":\"en-US\""))
        assertTrue(AppStart.backend("notifications/SOCK1/triggers").contains("\"push_token\":\"fcm-token-1\""))

        SessionSignOutListener().signOut()
        // Polls the same way, sleeping only while the trigger still carries the token.
        repeat(100) { if (AppStart.backend("notifications/SOCK1/triggers").contains("fcm-token-1")) Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        // After sign-out, the sock's trigger list must be exactly empty.
        assertEquals("{\"triggers\":[]}", AppStart.backend("notifications/SOCK1/triggers"))
    }

    /** Firebase hands the ID token over later (a refresh goes to the server): the sign-out waits for it, so the sock's pushes still go. */
    @Test
    fun `sign-out lets the sock pushes go before it signs out of Firebase`() {
        AppStart.signInWithChildAndDevice()
        FirebaseDatabase.getInstance(FirebaseApp.getInstance(BackendStage.Prod.named)).reference.child("devices").child("SOCK1").child("type").setValue("smartSock")
        AppStart.launch()
        // Puts a trigger with fcm-token-2 straight into the backend, as if this phone had
        // registered it earlier.
        AppStart.backend("notifications/SOCK1/triggers/t2", "{\"push_token\":\"fcm-token-2\"}")
        var later: (() -> Unit)? = null
        val firebase = OwletFirebaseAuth()
        // Delegation forwards every OwletAuth call to the real OwletFirebaseAuth except getToken,
        // which only records a closure, so no ID token is delivered until later runs.
        val auth = object : OwletAuth by firebase {
            override fun getToken(firebaseApp: FirebaseApp?, onResult: (String?) -> Unit) { later = { firebase.getToken(firebaseApp, onResult) } }
        }
        // Built directly with the wrapped auth, reading core state from AppState2 and using the
        // ApiClient singleton's networker.
        val middleware = PushNotificationMiddleware<AppState2>({ it.core }, { RuntimeEnvironment.getApplication() }, PushNotificationNetworker(ApiClient.getInstance()), auth)
        // The token is given before sign-out, so it matches the trigger seeded above.
        middleware.dispatch(GalbeLiaApp.store, FirebaseMessagingAction.UpdateFCMToken("fcm-token-2")) {}
        middleware.dispatch(GalbeLiaApp.store, AuthenticationAction.SignOut) {}
        // By now getToken has been called and later is set; later!! below throws otherwise.
        shadowOf(Looper.getMainLooper()).idle()
        // Only now does the real getToken run, handing the ID token to the waiting sign-out.
        later!!()
        repeat(100) { if (AppStart.backend("notifications/SOCK1/triggers").contains("fcm-token-2")) Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals("{\"triggers\":[]}", AppStart.backend("notifications/SOCK1/triggers"))
        // The store must still end up SignedOut once the held-back token has been delivered.
        assertTrue(until { GalbeLiaApp.store.state.core.authentication is AuthState.SignedOut })
    }
}
