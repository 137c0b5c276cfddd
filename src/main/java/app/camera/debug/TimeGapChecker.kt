/*
 * Checks whether two timestamps in seconds lie within a gap of minutes. If either is null the
 * result is false, and integer division makes 179 seconds count as 2 minutes.
 */
package app.camera.debug

class TimeGapChecker {
    companion object {
        fun isWithinMinutes(firstTimeSeconds: Int?, secondTimeSeconds: Int?, maxGapMinutes: Int): Boolean {
            if (firstTimeSeconds == null || secondTimeSeconds == null) {
                return false
            }
            return (secondTimeSeconds - firstTimeSeconds) / 60 <= maxGapMinutes
        }
    }
}
