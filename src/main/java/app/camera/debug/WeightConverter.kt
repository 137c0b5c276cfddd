/*
 * Converts kilograms, or pounds plus ounces, into whole grams rounded to the nearest gram.
 */
package app.camera.debug

import kotlin.math.roundToInt

internal object WeightConverter {

    private const val OUNCES_PER_POUND = 16.0
    private const val GRAMS_PER_OUNCE = 28.349523125

    /**
     * Ounces are ignored when metric. For example, 7 lb 8 oz gives 120 oz × 28.349523125 ≈
     * 3401.94, which rounds to 3402 g.
     */
    fun toGrams(poundsOrKilograms: Double, ounces: Double, isMetric: Boolean): Int =
        if (isMetric) {
            (poundsOrKilograms * 1000).roundToInt()
        } else {
            ((poundsOrKilograms * OUNCES_PER_POUND + ounces) * GRAMS_PER_OUNCE).roundToInt()
        }
}
