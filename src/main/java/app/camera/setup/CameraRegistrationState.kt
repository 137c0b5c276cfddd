/*
 * Registration progress steps; CameraV2SetupState defaults to NOT_REGISTERING.
 */
package app.camera.setup

enum class CameraRegistrationState {
    REGISTERING,
    FINDING_DEVICE,
    NOT_REGISTERING,
    ADDING_CAM_TO_SERVICE,
    SETTING_PWD
}
