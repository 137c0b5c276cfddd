/*
 * Reasons a network setup step can fail.
 */
package app.models

enum class NetworkSetupError {
    InvalidCredentials,
    Unknown,
    DisconnectedFromDevice,
    NotEnoughPermissions,
    FailedToReconnectToOriginalNetwork,
    FailedToConfirmDeviceNetworkConnection,
    NotInLanMode
}
