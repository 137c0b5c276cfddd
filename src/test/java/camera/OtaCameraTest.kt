/*
 * Tests OtaCamera against a CameraSessionApi fake that records each update status with its version
 * and each DSN reported as done upgrading. ota builds a camera for DSN1 with the given
 * VersionState and a control-service factory that throws. One test finishes an update whose check
 * found the running version. The other drives the OTA state and then an error, and checks the two
 * status reports this produces.
 */
package camera

import app.camera.requestlog.ControlService
import app.state.DeploymentStage
import kotlin.reflect.KClass
import org.junit.Assert.assertEquals
import org.junit.Test

class OtaCameraTest {
    private val statuses = mutableListOf<Pair<OperationStatus, String>>()
    private val done = mutableListOf<String>()

    private val sessionApi = object : CameraSessionApi {
        override fun disconnectCamera(dsn: String) {}
        override val accountID = ""
        // Collects the DSNs reported as finished, so the tests can count how often finishing
        // happens.
        override fun cameraDoneUpgrading(dsn: String) { done += dsn }
        override fun setupCamReadyForOTA(camera: SetupCamera, listener: CameraListener) {}
        override fun liveCamReadyForOTA(camera: LiveCamera, listener: CameraListener) {}
        // No feature-flag thresholds are available to the camera.
        override fun <T : Thresholds> getFeatureFlag(minFirmwareThreshold: KClass<T>): Thresholds? = null
        override val connectionTimeoutSeconds = 0
        override fun setUpdateStatus(dsn: String, newStatus: OperationStatus, version: String) { statuses += newStatus to version }
        override val environment = DeploymentStage.DEV
    }

    private val listener = object : CameraListener {
        override fun cameraReadyForUpdate(dsn: String, version: String) {}
        override fun cameraPropertyUpdate(camera: CameraSession) {}
        override fun cameraWrongPassword(camera: CameraSession) {}
        override fun cameraWrongAuthKey(camera: CameraSession) {}
        override fun cameraWrongUid(camera: CameraSession) {}
    }

    private fun ota(versionState: VersionState?) = OtaCamera("DSN1", "UID1", "pwd", null, listener, sessionApi,
        { _: String -> error("no control channel in this test") as ControlService }, versionState)

    @Test
    fun upToDateFirmwareFinishesOnceAndReportsSuccess() {
        // The check found 3.1.0, the same as the running version.
        val camera = ota(VersionState(false))
        camera.version = "3.1.0"
        camera.newVersionRequestCheck = UpdateCheckState.Checked("3.1.0")
        // Finishing sets otaState to Retry, reports one Success for 3.1.0 and marks DSN1 done
        // once.
        camera.finishOTA()
        assertEquals(ConnectionEvent.Retry, camera.otaState)
        assertEquals(listOf(OperationStatus.Success to "3.1.0"), statuses)
        assertEquals(listOf("DSN1"), done)
    }

    @Test
    fun stalledUpdateReportsFailureWithTheTargetVersion() {
        // The VersionState carries the target version 3.2.0, which both status reports use.
        val camera = ota(VersionState(true, 1, "https://fw", "3.2.0"))
        camera.otaState = ConnectionEvent.NetworkGained
        // NetworkGained reports Pending; the Waiting error that follows reports Failed, both
        // tagged 3.2.0, and DSN1 is not reported done.
        camera.errorState = BenignErrorState.Waiting
        assertEquals(listOf(OperationStatus.Pending to "3.2.0", OperationStatus.Failed to "3.2.0"), statuses)
        assertEquals(BenignErrorState.Waiting, camera.otaErrorState)
        assertEquals(emptyList<String>(), done)
    }
}
