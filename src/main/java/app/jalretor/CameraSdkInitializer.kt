/*
 * Contract for starting the camera SDK with a region and license key, returning a Boolean.
 */
package app.jalretor

interface CameraSdkInitializer {
    /**
     * Initializes the SDK.
     */
    fun initialize(region: CameraRegion,licenseKey:String): Boolean
}
