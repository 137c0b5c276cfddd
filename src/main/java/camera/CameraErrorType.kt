/*
 * Names the kinds of camera errors, from connection failures to authentication and offline errors.
 */
package camera

enum class CameraErrorType {
    FailureToConnectError, ConnectionInterruption, WrongAuthenticationError, DeviceOfflineError, Other
}
