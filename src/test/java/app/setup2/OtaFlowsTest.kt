package app.setup2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.camera.requestlog.ControlService
import backend.LoopbackBackend
import camera.CameraEvent
import camera.ConnectionEvent
import camera.LiveCamera
import camera.OtaCamera
import camera.PowerMode
import camera.VersionState
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.Screen.tap
import com.galbelia.galbelia.fragments.Screen.until
import com.galbelia.galbelia.start.AppStart
import com.galbelia.galbelia.start.CameraStart
import com.galbelia.galbelia.start.DrawerFlags
import com.tutk.IOTC.Cameras
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OtaFlowsTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() { LoopbackBackend.use() }
    }

    private val noChannel = { _: String -> error("no control channel in this test") as ControlService }
    private val ota = OtaCamera("DSN1", "UID1", "pwd", null, null, null, noChannel, VersionState(true, 1, "u", "2.0"))
    private val live = LiveCamera("DSN2", "1.0", "UID2", "pwd", null, CameraEvent.AudioStateEvent(PowerMode.On), null, null, noChannel)

    @Test
    fun otaStateIsTheCamerasStageAndRetryForOtherSessions() = runBlocking {
        assertEquals(listOf(ConnectionEvent.NetworkLost, ConnectionEvent.Retry), OtaStateFlow(flowOf(ota, live)).toList())
    }

    @Test
    fun anUnfinishedDormantUpdateIsAnErrorUntilItFinishes() = runBlocking {
        assertEquals(listOf(false, true), ErrorFreeFlow(flowOf(ota, live)).toList())
        ota.finishOTA()
        assertEquals(listOf(true), ErrorFreeFlow(flowOf(ota)).toList())
    }

    /** A firmware update put for the v1 camera is offered on the child's home (its updates left to the user), and "begin" on the update screen reports the camera's stage to the firmware service; a failed update shows its failure on the page. */
    @Test
    fun aFirmwareUpdatePutForTheCameraIsOfferedAndBeginReportsItsStatus() {
        DrawerFlags.useSplitsFile()
        CameraStart.signInWithCamera()
        AppStart.backend("updates/camera/${CameraStart.DSN}/latest", """{"remaining_updates":1,"url":"https://fw.example/2.1.0","version":"2.1.0"}""")
        // The camera takes the update request (0x6008E) and reports it ready to install (0).
        Cameras.reply(CameraStart.UID, 0x6008E, 0x6008F, CameraStart.bytes(4) { putInt(0) })
        // Asked its progress (0x60090), it reports 15 %.
        Cameras.reply(CameraStart.UID, 0x60090, 0x40091, CameraStart.bytes(4) { putInt(15) })
        val activity = DrawerFlags.override(AppStart.launch() as MainActivity, "Cam V1 is using Memfault", "notEnabled")
        until { activity.findViewById<RecyclerView>(R.id.monitoreeList)?.childCount ?: 0 > 0 }
        activity.findViewById<RecyclerView>(R.id.monitoreeList)!!.getChildAt(0).performClick()

        assertTrue(until { activity.findViewById<View>(R.id.cameraUpdateView)?.isShown == true })
        assertTrue(activity.getString(R.string.update_available) in AppStart.texts(activity))
        activity.tap(R.id.cameraUpdateView)
        activity.tap(R.id.beginButton)

        assertTrue(until { AppStart.backend("updates/camera/${CameraStart.DSN}/status") == """{"status":"pending","version":"2.1.0"}""" })

        // Then it fails (-1): the backend is told, and the page shows the lost connection and the failure note.
        Cameras.reply(CameraStart.UID, 0x60090, 0x40091, CameraStart.bytes(4) { putInt(-1) })
        assertTrue(until { AppStart.backend("updates/camera/${CameraStart.DSN}/status") == """{"status":"failed","version":"2.1.0"}""" })
        assertTrue(until { activity.getString(R.string.cam_lost_connection) in AppStart.texts(activity) })
        assertTrue(activity.findViewById<View>(R.id.failureNote).isShown)
    }
}
