/*
 * A closed set of registration inputs: each variant carries a dsn, except CameraV2, which carries
 * a registration token.
 */
package app.remote

sealed class DeviceToRegister {
    data class Camera(val dsn: String) : DeviceToRegister()
    data class CameraV2(val registrationToken: String) : DeviceToRegister()

    data class SmartSock(val dsn: String) : DeviceToRegister()
    data class SmartSockV3(val dsn: String) : DeviceToRegister()
    data class PrileNix(val dsn: String) : DeviceToRegister()
}
