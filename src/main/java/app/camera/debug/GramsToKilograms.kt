package app.camera.debug

import kotlin.math.roundToInt

/**
 * Converts base amount of grams into kilograms
 */
internal fun Int.gramsToKilograms(): Double = (this / 1000.0).roundToInt().toDouble()
