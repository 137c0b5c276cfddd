package app.camera.debug

/**
 * Converts base amount of grams into kilograms
 */
internal fun Int.gramsToKilograms(): Double = this / 1000.0
