/*
 * Reasons camera setup can fail, as held by CameraStatus.ErrorStatus. They cover LAN search,
 * connection, firmware, missing identifiers or keys, expired timers or attempts, and passwords.
 */
package camera

enum class SetupError {
    Unknown,
    LanSearchTimerExpired,
    CannotConnectToCamera,
    FirmwareTooOld,
    NoSerialNumber,
    NoTUTKid,
    NoPemKey,
    RegTimerExpired,
    TUTKLoginAttemptExpired,
    CertSignerAttemptExpired,
    DeviceRegAttemptExpired,
    NoRegCandidate,
    AppDeviceRegFailed,
    FailureToGeneratePassword,
    FailureToSetPassword,
    LostCameraConnection,
}
