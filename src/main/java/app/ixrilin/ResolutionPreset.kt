package app.ixrilin

/**
 * Fixed encoder settings sent by ResolutionSettingRequest (which names it VideoQuality). The
 * Standard preset differs by sensor chip.
 */
enum class ResolutionPreset(
    val width: Short,
    val height: Short,
    val bitrate: Short,
    val encoding: Int,
    val frameRate: Short,
    val intraPeriod: Short
) {
    Low(640, 360, 256, 0, 15, 30),
    StandardHiSilicone(854, 480, 512, 0, 15, 30),
    StandardSigmastar(848, 480, 512, 0, 15, 30),
    High(1920, 1080, 2048, 0, 15, 30)
}
