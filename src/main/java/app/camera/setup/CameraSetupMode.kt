/*
 * Chooses between SETUP_AND_REGISTRATION and NEW_WIFI_NETWORK camera setup flows.
 */
package app.camera.setup

enum class CameraSetupMode {
    SETUP_AND_REGISTRATION,
    NEW_WIFI_NETWORK
}
