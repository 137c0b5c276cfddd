/*
 * Callback set a listener implements: readiness for an update by dsn and version, property
 * changes, and three credential failures.
 */
package camera

interface CameraListener {
    fun cameraReadyForUpdate(dsn: String, version: String)
    fun cameraPropertyUpdate(camera: CameraSession)

    fun cameraWrongPassword(camera: CameraSession)
    fun cameraWrongAuthKey(camera: CameraSession)
    fun cameraWrongUid(camera: CameraSession)
}
