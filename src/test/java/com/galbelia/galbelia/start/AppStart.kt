package com.galbelia.galbelia.start

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.media.MediaCrypto
import android.media.MediaFormat
import android.os.Looper
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.startup.InitializationProvider
import app.state.BackendStage
import backend.LoopbackBackend
import com.galbelia.galbelia.SplashActivity
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.mitenia.aylasdk.AylaDeviceManager
import java.nio.ByteBuffer
import java.time.Duration
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaCodec

/**
 * The host's part of a start, as a launcher does it: the application exists (Robolectric made
 * it), the launcher activity is launched, the main looper runs, and each activity the app starts
 * in turn is launched, until one starts nothing more.
 */
object AppStart {
    fun launch(drawn: Boolean = false): Activity {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(InitializationProvider::class.java, app.packageName + ".androidx-startup")
        phoneAudioEncoder()
        var intent = requireNotNull(app.packageManager.getLaunchIntentForPackage(app.packageName)) { "no launcher activity" }
        var activity: Activity
        do {
            val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            val controller = Robolectric.buildActivity(type, intent)
            // Drawn for real (NATIVE graphics), the splash stays out of a window: its pre-draw listener
            // holds its frame back until the app is ready, and the looper would redraw it for ever.
            if (drawn && type == SplashActivity::class.java) controller.create().start().postCreate(null).resume() else controller.setup()
            activity = controller.get()
            intent = settle(app) ?: break
            // A finished activity is destroyed, as on a device, so its coroutines stop (the splash's
            // wait for the backend would otherwise still open the main screen, and then another login).
            if (activity.isFinishing) controller.pause().stop().destroy()
        } while (true)
        return activity
    }

    /**
     * The phone's AAC encoder, as a phone has it (talk-back, AudioSpeaker): its input buffers hold
     * what the format asks (KEY_MAX_INPUT_SIZE, the 2048-byte PCM chunk); asked for less, it
     * refuses. Robolectric's default codec hands out 512-byte buffers whatever the format asks, and
     * forgets the encoders a run added when the run ends, so each start sets it up once.
     */
    private fun phoneAudioEncoder() =
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, ShadowMediaCodec.CodecConfig(2048, 2048, object : ShadowMediaCodec.CodecConfig.Codec {
            override fun process(input: ByteBuffer, output: ByteBuffer) { output.put(input) }
            override fun onConfigured(format: MediaFormat, surface: Surface?, crypto: MediaCrypto?, flags: Int) =
                require(format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0) >= 2048)
        }))

    /**
     * Runs the main looper in steps of 100 ms of the app's clock, long enough for the splash
     * screen's wait for the backend (at most 5 s), and gives the background threads (sign-in,
     * database) real time between steps to post their results. Returns the next activity the app
     * starts; only the app's own are followed, not another app's screen (a browser, the settings).
     */
    private fun settle(app: Application): Intent? {
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component != null }?.let { return it }
            Thread.sleep(30)
        }
        return null
    }

    /** The fragments showing in the activity, outermost first. */
    fun fragments(activity: Activity): List<Fragment> {
        fun visible(fragments: List<Fragment>): List<Fragment> =
            fragments.filter { it.isVisible }.flatMap { listOf(it) + visible(it.childFragmentManager.fragments) }
        return visible((activity as AppCompatActivity).supportFragmentManager.fragments)
    }

    /** The texts on screen, in layout order. */
    fun texts(activity: Activity): List<String> {
        fun collect(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
            view is ViewGroup -> (0 until view.childCount).flatMap { collect(view.getChildAt(it)) }
            else -> emptyList()
        }
        return collect(activity.window.decorView)
    }

    /** A call to the loopback backend as another client of its services makes it: with [json], PUT puts it in; else GET reads. */
    fun backend(path: String, json: String? = null): String =
        OkHttpClient().newCall(Request.Builder().url(LoopbackBackend.url + path).apply { json?.let { put(it.toRequestBody("application/json".toMediaType())) } }.build())
            .execute().use { it.body!!.string() }

    /** The sock (Mia's unless named) reports its readings again, as a sock on a foot does every few seconds once the app is active (APP_ACTIVE); the app takes them in. */
    fun sockReports(dsn: String = "SOCK1") {
        AylaDeviceManager.putDevice(dsn, SOCK_READINGS - "APP_ACTIVE")
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(30) }
    }

    /** The properties a Smart Sock 2 on its child's foot reports to the sock cloud: charged off, base on, readings steady, alert sensitivities at their first step. */
    val SOCK_READINGS: Map<String, Any> = mapOf("CHARGE_STATUS" to 0, "BASE_STATION_ON" to 1, "APP_ACTIVE" to 1,
        "SOCK_DISCON_ALRT" to 0, "SOCK_OFF" to 0, "LOW_INTEG_READ" to 0, "LOW_OX_ALRT" to 0, "LOW_HR_ALRT" to 0, "HIGH_HR_ALRT" to 0,
        "SOCK_CONNECTION" to 1, "MOVEMENT" to 0, "HEART_RATE" to 131, "OXYGEN_LEVEL" to 97, "SOCK_REC_PLACED" to 0, "ALRT_SNS_YLW" to 0, "ALRT_SNS_BLE" to 0)

    /** A signed-in parent with one child and her Smart Sock 2 in the database and the sock cloud, as after a sign-up and setup on a phone. */
    fun signInWithChildAndDevice() {
        val firebase = FirebaseApp.getInstance(BackendStage.Prod.named)
        val auth = FirebaseAuth.getInstance(firebase)
        auth.createUserWithEmailAndPassword("parent@example.com", "a long passphrase 42")
        auth.currentUser!!.sendEmailVerification()
        auth.currentUser!!.reload()
        shadowOf(Looper.getMainLooper()).idle()
        val uid = auth.currentUser!!.uid
        val db = FirebaseDatabase.getInstance(firebase).reference
        // The account sits under the parent's uid (Reference.Account(uid)).
        db.child("accountUsers").child(uid).setValue(mapOf("email" to "parent@example.com", "firstName" to "Ana"))
        db.child("accounts").child(uid).setValue(
            mapOf("serviceUserKeys" to mapOf("child-1" to true), "serviceKeys" to mapOf("service-1" to true))
        )
        db.child("serviceUsers").child("child-1").setValue(mapOf("firstName" to "Mia", "type" to "child", "accountKey" to uid))
        db.child("services").child("service-1").setValue(
            mapOf("deviceKey" to "SOCK1", "serviceUserKeys" to mapOf("child-1" to true), "accountKey" to uid, "status" to "active", "type" to "smartSock")
        )
        db.child("devices").child("SOCK1").setValue(mapOf("dsn" to "SOCK1", "accountKey" to uid, "type" to "smartSock"))
        AylaDeviceManager.putDevice("SOCK1", SOCK_READINGS)
    }
}
