package camera

/**
 * OtaCamera runs finishOTA only once per upgrade attempt and ignores any later call until another
 * upgrade starts.
 */
internal interface OtaControl : CameraSetupTarget {
    /**
     * The download progress of the upgrade image on the camera.
     */
    var downloadProgress: Int

    /**
     * The current update stage, which changes over the course of the update.
     */
    var otaState: ConnectionEvent

    /**
     * Called when update process is finished. Stops the OTA timers if on.
     */
    fun finishOTA()
}
