package app.setup2

import app.camera.requestlog.ControlService
import camera.CameraEvent
import camera.ConnectionEvent
import camera.LiveCamera
import camera.OtaCamera
import camera.PowerMode
import camera.VersionState
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class OtaFlowsTest {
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
}
