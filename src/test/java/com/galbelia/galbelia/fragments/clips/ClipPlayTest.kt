package com.galbelia.galbelia.fragments.clips

import android.content.Intent
import android.net.Uri
import android.os.Environment
import backend.LoopbackBackend
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.Screen
import com.galbelia.galbelia.start.AppStart
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** G2: a clip opened from the list plays the media its camera put in the stream, and its share button downloads and shares it. */
@RunWith(RobolectricTestRunner::class)
class ClipPlayTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() { LoopbackBackend.use() }
    }

    @Test
    fun `the cry clip plays, downloads and is shared`() {
        val (_, activity) = ClipsListTest.openCameraClips()
        Screen.until { ClipsListTest.clipRows(activity).any { ClipsListTest.label(it) == "Cry detected" } }
        ClipsListTest.clipRows(activity).first { ClipsListTest.label(it) == "Cry detected" }.performClick()
        val play = { AppStart.fragments(activity).filterIsInstance<ClipPlayFragment>().singleOrNull() }
        val player = { play()?.binding?.playerView?.player }
        Screen.until { player()?.duration == 1000L }
        assertEquals(1000L, player()!!.duration)
        assertNull(player()!!.playerError)
        assertEquals("Clip cry detected", AppStart.texts(activity).last())

        activity.findViewById<android.view.View>(R.id.exo_share)!!.performClick()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var chooser: Intent? = null
        Screen.until { chooser = generateSequence { app.nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CHOOSER }; chooser != null }
        val shared = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, shared.action)
        val file = File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), shared.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment!!)
        assertArrayEquals(ClipsListTest.media, file.readBytes())
    }
}
