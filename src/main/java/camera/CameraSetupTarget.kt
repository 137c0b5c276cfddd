package camera

/**
 * errorState and state assignments drive setup transitions in SetupCamera.
 */
interface CameraSetupTarget {

    var version: String

    val dsn: String

    var errorState: CameraState

    var model: DeviceType

    var state: ConnectionState

    val versionState: VersionState?
}
