package app.setup2

import app.camera.requestlog.ControlService
import backend.LoopbackBackend
import camera.CameraEvent
import com.galbelia.cam.core.CameraAction
import camera.ConnectionEvent
import camera.LiveCamera
import camera.OtaCamera
import camera.PowerMode
import camera.VersionState
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.Screen.until
import com.galbelia.galbelia.start.AppStart
import com.galbelia.galbelia.start.CameraStart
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

    /** C9: a firmware update put for the camera is offered, and starting it (as the update screen's v1 view model does) reports the camera's stage to the firmware service. */
    @Test
    fun aFirmwareUpdatePutForTheCameraIsOfferedAndItsStatusReported() {
        CameraStart.signInWithCamera()
        AppStart.backend("updates/camera/${CameraStart.DSN}/latest", """{"remaining_updates":1,"url":"https://fw.example/2.1.0","version":"2.1.0"}""")
        // The camera takes the update request (0x6008E) and reports it ready to install (0).
        Cameras.reply(CameraStart.UID, 0x6008E, 0x6008F, CameraStart.bytes(4) { putInt(0) })
        CameraStart.openChildHome()
        val camera = { GalbeLiaApp.store.state.cam.cameraServiceState.getLiveCamera(CameraStart.DSN) }
        assertTrue(until { camera()?.versionState?.needsUpdate == true })
        assertEquals("2.1.0", camera()!!.versionState!!.version)

        GalbeLiaApp.store.dispatch(CameraAction.StartCameraUpdate(CameraStart.DSN))

        assertTrue(until { AppStart.backend("updates/camera/${CameraStart.DSN}/status") == """{"status":"pending","version":"2.1.0"}""" })
    }
}
