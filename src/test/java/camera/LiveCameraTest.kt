/*
 * Tests LiveCamera through a CameraManager whose control-channel factory throws, so every path
 * here must work without a control service. addCamera registers DSN1 with a given firmware version
 * and an initial audio state, and returns the manager's LiveCamera for it. The tests cover audio
 * changes through a reduced CameraAction and temperature levels against the camera's own alert
 * threshold. They also cover a chosen resolution surviving later reports, version thresholds for
 * resolution control, network loss, handing a camera to an OTA session, and audio-start errors
 * reaching the channel.
 */
package camera

import app.climate.TemperatureLevel
import app.climate.temperatureRange
import app.camera.CameraChannel2
import app.camera.requestlog.ControlResult
import app.camera.requestlog.ControlService
import app.ixrilin.IxrilinRequest
import audio.P2PAudioController
import com.galbelia.cam.core.CameraAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.lang.reflect.Proxy

class LiveCameraTest {
    /**
     * Any request for a control channel throws with this message and fails the test.
     */
    private val manager = CameraManager { _: String -> error("no control channel in this test") as ControlService }

    private fun addCamera(version: String = "2.0.0"): LiveCamera {
        // The listener is null here; only the OTA test passes one, because its update path needs
        // it.
        manager.addCamera("DSN1", version, "UID1", "pwd", null, CameraEvent.AudioStateEvent(PowerMode.On), null, false)
        return manager.getLiveCamera("DSN1")!!
    }

    @Test
    fun audioChoiceFromTheToolbarIsKeptOnTheLiveCamera() {
        addCamera()
        // Reducing the action against the manager reaches the camera with that DSN; both audioType
        // and the stored AudioStateEvent take the new mode.
        CameraAction.CameraPropertyChange("DSN1", CameraEvent.AudioStateEvent(PowerMode.BackgroundOn)).reduce(manager)
        val camera = manager.getLiveCamera("DSN1")!!
        assertEquals(PowerMode.BackgroundOn, camera.audioType)
        assertEquals(PowerMode.BackgroundOn, camera.property<CameraEvent.AudioStateEvent>()?.audioState)
    }

    @Test
    fun roomTemperatureIsJudgedAgainstTheCamerasOwnAlertThresholds() {
        val camera = addCamera()
        // 24 under the default thresholds counts as JustRight.
        camera.propertyUpdated(CameraEvent.TemperatureEvent(24))
        assertEquals(TemperatureLevel.JustRight, camera.temperatureRange)
        // A HighTemp notification with threshold 22 sets the camera's own limit below the current
        // 24, so the same reading becomes Hot.
        camera.propertyUpdated(CameraEvent.EventNotificationEvent(EventType.HighTemp, PowerState.On,
            NotificationSettings(22, 0, 0, 0, 0, false)))
        assertEquals(TemperatureLevel.Hot, camera.temperatureRange)
    }

    @Test
    fun frameReportsDoNotUndoAResolutionJustChosen() {
        val camera = addCamera()
        // lockResolution records a manual choice, and an Auto report that comes after it must not
        // replace High with Low.
        camera.lockResolution(CameraEvent.VideoResolutionEvent(UpdateMode.Manual, VideoQuality.High))
        camera.propertyUpdated(CameraEvent.VideoResolutionEvent(UpdateMode.Auto, VideoQuality.Low))
        assertEquals(VideoQuality.High, camera.property<CameraEvent.VideoResolutionEvent>()?.resolution)
    }

    @Test
    fun resolutionControlFollowsFirmwareThresholds() {
        // Versions compare part by part as numbers: 1.9.5 reaches 1.2.0 but not 1.10.0, so Manual;
        // 1.10.0 reaches Auto; 1.1 is below 1.2.0, so Disabled.
        manager.setFeatureFlag(Thresholds.ResolutionThresholds(manualVersion = "1.2.0", autoVersion = "1.10.0"))
        assertEquals(UpdateMode.Manual, addCamera("1.9.5").dasaEnabled)
        // Removed before each re-add so that addCamera builds a fresh camera with the new version.
        manager.removeCamera("DSN1")
        assertEquals(UpdateMode.Auto, addCamera("1.10.0").dasaEnabled)
        manager.removeCamera("DSN1")
        assertEquals(UpdateMode.Disabled, addCamera("1.1").dasaEnabled)
    }

    @Test
    fun losingEveryNetworkMarksThePhoneOffline() {
        val camera = addCamera()
        // A null network stands for losing the last one; the state becomes NoInternetConnection
        // with an error status.
        camera.networkLost(null)
        assertEquals(ConnectionState.NoInternetConnection, camera.state)
        assertTrue(camera.errorState is CameraStatus.ErrorStatus)
    }

    @Test
    fun startCameraUpdateHandsTheCameraToAnOtaSession() {
        val camera = addCamera()
        // Without a listener, the reducer starts no OTA session.
        CameraAction.StartCameraUpdate("DSN1").reduce(manager)
        assertNull("no listener, no update", manager.getOTACamera("DSN1"))

        manager.removeCamera("DSN1")
        manager.addCamera("DSN1", "2.0.0", "UID1", "pwd", null, CameraEvent.AudioStateEvent(PowerMode.On), object : CameraListener {
            override fun cameraReadyForUpdate(dsn: String, version: String) {}
            override fun cameraPropertyUpdate(camera: CameraSession) {}
            override fun cameraWrongPassword(camera: CameraSession) {}
            override fun cameraWrongAuthKey(camera: CameraSession) {}
            override fun cameraWrongUid(camera: CameraSession) {}
        }, false)
        // With a listener, the camera moves from the live table to the OTA table: the manager then
        // has an OTA camera for DSN1 and no live one.
        manager.getLiveCamera("DSN1")!!.startCameraUpdate()
        assertNotNull(manager.getOTACamera("DSN1"))
        assertNull(manager.getLiveCamera("DSN1"))
        // Stops the camera service that the OTA session was started on.
        manager.stopCameraService()
    }

    @Test
    fun cameraErrorAnsweringTheAudioStartReachesTheChannel() {
        val sent = mutableListOf<Pair<IxrilinRequest, (IxrilinRequest, ControlResult?) -> Unit>>()
        val errors = mutableListOf<CameraError>()
        // A dynamic proxy stands in for CameraChannel2: send calls are recorded with their
        // completion, errorOccurred collects the error, and every method returns null.
        val channel = Proxy.newProxyInstance(CameraChannel2::class.java.classLoader, arrayOf(CameraChannel2::class.java)) { _, m, args ->
            @Suppress("UNCHECKED_CAST")
            when (m.name) {
                "send" -> sent += args[0] as IxrilinRequest to args[1] as (IxrilinRequest, ControlResult?) -> Unit
                "errorOccurred" -> errors += args[0] as CameraError
            }
            null
        } as CameraChannel2
        // Turning audio on sends a single request, which the test then completes as the camera
        // would.
        P2PAudioController(1, 0, channel).setAudioState(PowerState.On)
        val error = CameraError(ErrorCode.AV_ER_SENDIOCTRL_EXIT)
        // Completing with ControlResult.CameraError must forward that same error to errorOccurred.
        sent.single().let { (request, completion) -> completion(request, ControlResult.CameraError(error)) }
        assertEquals(listOf(error), errors)
    }
}
