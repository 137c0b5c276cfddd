/*
 * Sealed family of threshold version-string records, so a when over Thresholds can cover both
 * subtypes exhaustively.
 */
package camera

sealed class Thresholds {
    data class ResolutionThresholds(
        val manualVersion: String = "",
        val autoVersion: String = ""
    ) : Thresholds()

    data class SoundMotionThreshold(
        val soundAndMotionVersion: String = ""
    ) : Thresholds()
}
