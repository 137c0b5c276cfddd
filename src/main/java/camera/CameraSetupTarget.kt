/*
 * Declares the properties a camera being set up exposes: identity, version, model, connection
 * state and error state.
 */
package camera

interface CameraSetupTarget {

    var version: String

    val dsn: String

    var errorState: CameraState

    var model: SensorChip

    var state: ConnectionState

    val versionState: VersionState?
}
