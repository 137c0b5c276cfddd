package app.ixrilin

/**
 * The quality setting to change the video mode to.
 */
enum class VideoQuality(val height: Short, val width: Short,
                        val bitrate: Short, val encoding: Int,
                        val frameRate: Short, val intraPeriod: Short) {
    /**
     * Width comes second, so High is 1920 wide and 1080 high.
     */
    High(1080, 1920, 512, 0, 15, 15),
    StandardHiSilicone(480, 852, 384, 0, 15, 15),
    StandardSigmastar(480, 848, 384, 0, 15, 15),
    Low(360, 640, 256, 0, 15, 15)
}
