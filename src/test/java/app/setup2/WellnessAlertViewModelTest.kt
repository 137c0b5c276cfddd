package app.setup2

import android.os.Looper
import android.view.View
import app.navigation.Destination
import app.state.BackendStage
import backend.LoopbackBackend
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.start.AppStart
import com.google.firebase.FirebaseApp
import com.google.firebase.database.FirebaseDatabase
import com.mitenia.aylasdk.AylaDeviceManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** From the sock's health notifications education, a practice alarm that the sock acknowledges and plays. */
@RunWith(RobolectricTestRunner::class)
class WellnessAlertViewModelTest {
    private fun waitFor(done: () -> Boolean) {
        repeat(100) { if (!done()) Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
    }

    /** Signs in with a Smart Sock 3 and opens its sound test, as the education page's next step does. */
    private fun openSoundTest() = run {
        LoopbackBackend.use()
        AppStart.signInWithChildAndDevice()
        val db = FirebaseDatabase.getInstance(FirebaseApp.getInstance(BackendStage.Prod.named)).reference
        db.child("services").child("service-1").child("type").setValue("smartSock3")
        db.child("devices").child("SOCK1").child("type").setValue("smartSock3")
        val activity = AppStart.launch()
        val sock = AylaDeviceManager.putDevice("SOCK1", mapOf("HARDWARE_VERSION" to "obs4", "APP_ACTIVE" to 1,
            "APP_CMD_REQUEST" to "", "APP_CMD_RESPONSE" to "", "SETTINGS_CMD" to ""))
        waitFor { GalbeLiaApp.store.state.sock.smartSocks.findByDsn("SOCK1") != null }
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.OpportunisticNotificationEducation("SOCK1")))
        waitFor { false }
        activity.findViewById<View>(R.id.navBar)!!.performClick()
        waitFor { false }
        activity to sock
    }

    @Test
    fun practiceAlarmIsAcknowledged() {
        val (activity, sock) = openSoundTest()

        // The sound test's title and its two buttons stand one under another, each with its words.
        val column = listOf(R.id.contentTitle, R.id.practiceAlarmButton, R.id.enableHealthNotificationButton).map { activity.findViewById<View>(it)!! }
        assertTrue(column.all { it.isShown && it.height > 0 } && column.zipWithNext().all { (above, below) -> above.bottom <= below.top })
        assertTrue(activity.getString(R.string.wellness_alert_test_preview_initial) in AppStart.texts(activity))

        activity.findViewById<View>(R.id.practiceAlarmButton)!!.performClick()
        waitFor { sock.getProperty("APP_CMD_REQUEST").value != "" }
        val request = JSONObject(sock.getProperty("APP_CMD_REQUEST").value as String)
        val enable = activity.findViewById<View>(R.id.enableHealthNotificationButton)!!
        assertFalse(enable.isEnabled)
        // The sock acknowledges the command, then its next vitals come in after the alarm played.
        sock.putProperty("APP_CMD_RESPONSE", """{"cmd":"${request.getString("cmd")}","ts":${request.getLong("ts")}}""")
        waitFor { false }
        sock.putProperty("REAL_TIME_VITALS", 0)
        waitFor { enable.isEnabled }
        assertTrue(enable.isEnabled)
        assertEquals(true, activity.findViewById<View>(R.id.practiceAlarmButton)!!.isEnabled)
    }

    @Test
    fun anAcknowledgedAlarmWithNoVitalsAfterwardGoesBackToReady() {
        val (activity, sock) = openSoundTest()
        val practice = activity.findViewById<View>(R.id.practiceAlarmButton)!!
        practice.performClick()
        waitFor { sock.getProperty("APP_CMD_REQUEST").value != "" }
        val request = JSONObject(sock.getProperty("APP_CMD_REQUEST").value as String)
        sock.putProperty("APP_CMD_RESPONSE", """{"cmd":"${request.getString("cmd")}","ts":${request.getLong("ts")}}""")
        waitFor { false }
        assertFalse(practice.isEnabled)
        // The sock stays silent after its acknowledgement: within the 15 s limit the sound can be played again.
        repeat(10) { waitFor { practice.isEnabled } }
        assertTrue(practice.isEnabled)
        assertFalse(activity.findViewById<View>(R.id.enableHealthNotificationButton)!!.isEnabled)
    }
}
