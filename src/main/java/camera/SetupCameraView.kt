/*
 * Adds registration status, serial number and numeric version to the setup target.
 */
package camera

interface SetupCameraView: CameraSetupTarget {
    var registrationStatus: RegistrationStatus
    var serialNumber: String
    var versionInt: Int
}
