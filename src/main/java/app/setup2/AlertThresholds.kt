/*
 * Holds one fixed set of alert settings: an on flag, temperature and humidity bounds as floats,
 * current low and high values as ints, an interval, and a short-interval flag. equals, hashCode
 * and toString are written by hand over all eleven properties, so two instances with the same
 * values compare equal and hash alike.
 */
package app.setup2

class AlertThresholds(
    val isOn: Boolean,
    val minTemperature: Float,
    val maxTemperature: Float,
    val currentLowTemperature: Int,
    val currentHighTemperature: Int,
    val minHumidity: Float,
    val maxHumidity: Float,
    val currentLowHumidity: Int,
    val currentHighHumidity: Int,
    val timeInterval: Int,
    val allowShortIntervals: Boolean
) {
    /**
     * Checks every property in declaration order and returns false at the first mismatch. Floats
     * go through compareTo rather than ==, so that equality agrees with the Float hashCode values
     * mixed in below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AlertThresholds) return false

        if (isOn != other.isOn) return false
        if (minTemperature.compareTo(other.minTemperature) != 0) return false
        if (maxTemperature.compareTo(other.maxTemperature) != 0) return false
        if (currentLowTemperature != other.currentLowTemperature) return false
        if (currentHighTemperature != other.currentHighTemperature) return false
        if (minHumidity.compareTo(other.minHumidity) != 0) return false
        if (maxHumidity.compareTo(other.maxHumidity) != 0) return false
        if (currentLowHumidity != other.currentLowHumidity) return false
        if (currentHighHumidity != other.currentHighHumidity) return false
        if (timeInterval != other.timeInterval) return false
        if (allowShortIntervals != other.allowShortIntervals) return false

        return true
    }

    /**
     * Combines the same eleven properties as equals. It starts from isOn as 1 or 0, then
     * multiplies the running total by 31 before adding each next hash, and Int overflow simply
     * wraps. A property added to equals must also be added here.
     */
    override fun hashCode(): Int {
        var result = if (isOn) 1 else 0
        result = 31 * result + minTemperature.hashCode()
        result = 31 * result + maxTemperature.hashCode()
        result = 31 * result + currentLowTemperature.hashCode()
        result = 31 * result + currentHighTemperature.hashCode()
        result = 31 * result + minHumidity.hashCode()
        result = 31 * result + maxHumidity.hashCode()
        result = 31 * result + currentLowHumidity.hashCode()
        result = 31 * result + currentHighHumidity.hashCode()
        result = 31 * result + timeInterval.hashCode()
        result = 31 * result + (if (allowShortIntervals) 1 else 0)
        return result
    }

    /**
     * Prints each range as min-low-high-max. For example, on, interval 5 and temperatures 10.0,
     * 15, 25 and 30.0 give "on (5) temp[10.0-15-25-30.0] hum[...]".
     */
    override fun toString(): String {
        return "${if (isOn) "on" else "off"} (${timeInterval}) " +
                "temp[$minTemperature-$currentLowTemperature-$currentHighTemperature-$maxTemperature] " +
                "hum[$minHumidity-$currentLowHumidity-$currentHighHumidity-$maxHumidity]"
    }
}
