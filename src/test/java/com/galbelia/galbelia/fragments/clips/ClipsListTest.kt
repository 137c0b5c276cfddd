package com.galbelia.galbelia.fragments.clips

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.drawable.BitmapDrawable
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.navigation.Destination
import app.state.BackendStage
import backend.LoopbackBackend
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.Screen
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.start.AppStart
import com.galbelia.galbelia.start.DrawerFlags
import com.galbelia.videoclips.redux.VideoClipAction
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import javax.sound.sampled.AudioFileFormat
import javax.sound.sampled.AudioFormat
import javax.sound.sampled.AudioInputStream
import javax.sound.sampled.AudioSystem
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import android.content.Intent
import android.net.Uri
import android.os.Environment
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The camera's clips list shows the clips on the account with their thumbnails; the filter narrows it; a deleted clip goes. A clip opened from the list plays, zooms on a pinch, downloads and is shared. */
@RunWith(RobolectricTestRunner::class)
class ClipsListTest {
    companion object {
        @JvmStatic
        @BeforeClass
        /** As the start example: the loopback backend, and the flag SDK in its local mode (its server mode needs WorkManager, which fails the SDK's start on a worker thread). */
        fun backend() { LoopbackBackend.use(); DrawerFlags.useSplitsFile() }

        /** One second of silence, the media the camera put in its video stream. */
        val media: ByteArray = ByteArrayOutputStream().also {
            AudioSystem.write(AudioInputStream(ByteArrayInputStream(ByteArray(16000)), AudioFormat(8000f, 16, 1, true, false), 8000), AudioFileFormat.Type.WAVE, it)
        }.toByteArray()

        private fun put(path: String, type: String, bytes: ByteArray) = OkHttpClient().newCall(
            Request.Builder().url(LoopbackBackend.url + path).put(bytes.toRequestBody(type.toMediaType())).build()
        ).execute().close()

        /**
         * The child's camera CAM1 beside her sock, and on the account a cry clip (c1) and a motion clip (c2) of
         * its stream, each with a thumbnail; the stream holds [media]. Then the app starts and the camera's video
         * clips open, as its button does. Returns the account id and the activity.
         */
        fun openCameraClips(): Pair<String, Activity> {
            AppStart.signInWithChildAndDevice()
            val firebase = FirebaseApp.getInstance(BackendStage.Prod.named)
            val uid = FirebaseAuth.getInstance(firebase).currentUser!!.uid
            val db = FirebaseDatabase.getInstance(firebase).reference
            db.child("accounts").child(uid).child("serviceKeys").child("service-2").setValue(true)
            db.child("services").child("service-2").setValue(
                mapOf("deviceKey" to "CAM1", "type" to "camera", "serviceUserKeys" to mapOf("child-1" to true), "accountKey" to uid, "status" to "active")
            )
            db.child("devices").child("CAM1").setValue(mapOf("dsn" to "CAM1", "accountKey" to uid, "type" to "camera"))
            val jpeg = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()
            for ((id, type) in listOf("c1" to "CRYING", "c2" to "MOTION")) {
                val at = if (id == "c1") "2026-12-14T01:00:00+0000" else "2026-12-14T02:00:00+0000"
                val owner = """"profile":"accounts/$uid/profiles/child-1","service":"accounts/$uid/services/service-2""""
                AppStart.backend("v2/accounts/$uid/clips/$id", """{"name":"accounts/$uid/clips/$id","startTime":"$at","endTime":"$at","expireTime":"2099-01-01T00:00:00+0000",
                    "kinesisVideoStream":"stream-CAM1",$owner,"event":{"createTime":"$at","deviceType":"camera","startTime":"$at",
                    "eventType":"EVENT_TYPE_SERVICE_CAMERA_$type","name":"accounts/$uid/events/$id",$owner,"profileType":"child","serviceType":"camera"}}""")
                put("v2/accounts/$uid/clips/$id/thumbnail", "image/jpeg", jpeg)
            }
            put("streams/stream-CAM1", "audio/wav", media)
            val activity = AppStart.launch()
            // The list is asked for once the signed-in account's camera service has loaded, as its button shows only
            // then; asked again, as a user refreshes, when a loaded machine let the request time out.
            Screen.until { GalbeLiaApp.store.state.core.firebaseDatabase.services.values.any { it.deviceKey == "CAM1" } }
            (1..3).firstOrNull {
                GalbeLiaApp.store.dispatch(VideoClipAction.GetVideoClipList)
                Screen.until { GalbeLiaApp.store.state.videoClips.videoClips.size == 2 }
            }
            GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.ClipsList("CAM1")))
            return uid to activity
        }

        /** The rows of the list that show a clip. */
        fun clipRows(activity: Activity): List<View> = activity.findViewById<RecyclerView>(R.id.cameraClipsList)?.let { list ->
            (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.clipThumbnail) != null }
        }.orEmpty()

        fun label(row: View) = row.findViewById<TextView>(R.id.clipTypeLabel).text.toString()
    }

    @Test
    fun `two clips show with thumbnails, the filter keeps the cry, deleting the motion leaves the cry, which plays, zooms on a pinch, downloads and is shared`() {
        val (uid, activity) = openCameraClips()
        val labels = { clipRows(activity).map(::label) }
        val thumbnails = { clipRows(activity).map { it.findViewById<ImageView>(R.id.clipThumbnail).drawable } }
        Screen.until { labels().size == 2 && thumbnails().all { it is BitmapDrawable } }
        assertEquals(listOf("Motion detected", "Cry detected"), labels())
        assertTrue(activity.getString(R.string.cam_video_clips) in AppStart.texts(activity))
        assertTrue(thumbnails().toString(), thumbnails().all { it is BitmapDrawable })

        val filter = activity.findViewById<Spinner>(R.id.filterSpinner)!!
        filter.setSelection(1)
        Screen.until { labels() == listOf("Cry detected") }
        assertEquals("Cry detection only", AppStart.texts(activity).last { it.endsWith("only") })
        filter.setSelection(0)
        Screen.until { labels().size == 2 }

        activity.findViewById<View>(R.id.massSelectButton)!!.performClick()
        Screen.until { clipRows(activity).all { it.findViewById<View>(R.id.deleteCheckbox).isShown } }
        clipRows(activity).first { label(it) == "Motion detected" }.findViewById<CheckBox>(R.id.deleteCheckbox).performClick()
        activity.findViewById<View>(R.id.deleteButton)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screen.until { labels() == listOf("Cry detected") }
        assertEquals(listOf("Cry detected"), labels())
        assertTrue(AppStart.backend("v2/accounts/$uid/clips").let { it.contains("clips/c1") && !it.contains("clips/c2") })

        // In the same JVM as the list: the cry clip left plays the media its camera put in the stream, and its share button downloads and shares it.
        Screen.until { clipRows(activity).any { label(it) == "Cry detected" } }
        clipRows(activity).first { label(it) == "Cry detected" }.performClick()
        val play = { AppStart.fragments(activity).filterIsInstance<ClipPlayFragment>().singleOrNull() }
        val player = { play()?.binding?.playerView?.player }
        Screen.until { player()?.duration == 1000L }
        assertEquals(1000L, player()!!.duration)
        assertNull(player()!!.playerError)
        assertEquals(activity.getString(R.string.clip_cry_detected), AppStart.texts(activity).last())
        // Two fingers spread apart on the screen (as the window hands its touches to the activity) zoom the clip.
        fun touch(action: Int, vararg xs: Float) = activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xs.size,
            Array(xs.size) { i -> MotionEvent.PointerProperties().apply { id = i; toolType = MotionEvent.TOOL_TYPE_FINGER } },
            Array(xs.size) { i -> MotionEvent.PointerCoords().apply { x = xs[i]; y = 400f; pressure = 1f; size = 1f } }, 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0))
        val second = 1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT
        touch(MotionEvent.ACTION_DOWN, 100f); touch(MotionEvent.ACTION_POINTER_DOWN or second, 100f, 300f)
        touch(MotionEvent.ACTION_MOVE, 50f, 450f); touch(MotionEvent.ACTION_MOVE, 0f, 600f)
        touch(MotionEvent.ACTION_POINTER_UP or second, 0f, 600f); touch(MotionEvent.ACTION_UP, 0f)
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, play()!!.binding.playerView.resizeMode)

        activity.findViewById<android.view.View>(R.id.exo_share)!!.performClick()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var chooser: Intent? = null
        Screen.until { chooser = generateSequence { app.nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CHOOSER }; chooser != null }
        val shared = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, shared.action)
        val file = File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), shared.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment!!)
        assertArrayEquals(media, file.readBytes())
    }
}
