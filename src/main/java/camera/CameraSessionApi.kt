/*
 * Lets camera sessions reach the manager that created them: shared settings such as account ID,
 * environment, connection timeout and threshold flags, plus callbacks to switch to OTA, finish
 * upgrading, disconnect and report update status.
 */
package camera

import app.state.DeploymentStage
import kotlin.reflect.KClass

interface CameraSessionApi {
    fun disconnectCamera(dsn: String)
    val accountID: String
    fun cameraDoneUpgrading(dsn: String)
    fun setupCamReadyForOTA(camera: SetupCamera, listener: CameraListener)
    fun liveCamReadyForOTA(camera: LiveCamera, listener: CameraListener)
    fun <T : Thresholds> getFeatureFlag(minFirmwareThreshold: KClass<T>): Thresholds?
    val connectionTimeoutSeconds: Int
    fun setUpdateStatus(dsn: String, newStatus: OperationStatus, version: String)
    val environment: DeploymentStage

}
