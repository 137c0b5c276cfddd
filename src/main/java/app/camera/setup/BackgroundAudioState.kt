/*
 * Holds the device identifiers for background audio; both start as null.
 */
package app.camera.setup

data class BackgroundAudioState(
    val dsn: String? = null,
    val deviceName: String? = null
)
