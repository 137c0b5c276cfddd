/*
 * Enumerates registration progress and failure states, covering missing identifiers, server,
 * certificate and device steps.
 */
package camera

enum class RegistrationStatus() {
    NotStarted,
    Registering,
    NoSerialNumber,
    NoTutkId,
    NoPemFile,
    RegistrationSuccess,
    LoginToTUTK,
    AttemptingCertSigner,
    AttemptingDeviceRegistration,
    TutkServerSuccess,
    CertRequestSuccess,
    CertRequestFailure,
    DeviceRegisterFailure,
    RegistrationTimerExpired,
    Unknown,
}
