/*
 * Holds a motion detection configuration as an immutable value with hand-written equality, hashing
 * and a compact text form.
 */
package app.setup2

class MotionDetectionSettings(
    val isOn: Boolean,
    val minValue: Float,
    val maxValue: Float,
    val currentValue: Int,
    val timeIntervalValue: Int,
    val shouldRecordVideoClip: Boolean,
) {

    /**
     * Example: on, interval 5, range 0.0 to 10.0, current 3, clip on gives "on (5) [0.0-3-10.0]
     * [✅]".
     */
    override fun toString(): String =
        "${if (isOn) "on" else "off"} ($timeIntervalValue) [$minValue-$currentValue-$maxValue] [${if (shouldRecordVideoClip) "✅" else "x"}]"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MotionDetectionSettings) return false

        // Floats are compared with compareTo rather than ==, pairing with the Float.hashCode calls
        // below so that equal objects hash alike.
        return isOn == other.isOn &&
            minValue.compareTo(other.minValue) == 0 &&
            maxValue.compareTo(other.maxValue) == 0 &&
            currentValue == other.currentValue &&
            timeIntervalValue == other.timeIntervalValue &&
            shouldRecordVideoClip == other.shouldRecordVideoClip
    }

    override fun hashCode(): Int {
        // Booleans fold in as 1 or 0, and each field multiplies the running result by 31, so field
        // order changes the hash.
        var result = if (isOn) 1 else 0
        result = 31 * result + minValue.hashCode()
        result = 31 * result + maxValue.hashCode()
        result = 31 * result + currentValue.hashCode()
        result = 31 * result + timeIntervalValue.hashCode()
        result = 31 * result + if (shouldRecordVideoClip) 1 else 0
        return result
    }
}
