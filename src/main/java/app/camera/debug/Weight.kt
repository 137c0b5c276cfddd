/*
 * A weight in metric or imperial units; both compute whole grams on each access through
 * WeightConverter, with the boolean giving the units.
 */
package app.camera.debug

import app.camera.debug.WeightConverter

sealed class Weight {

    abstract val grams: Int

    data class Metric(val kilograms: Double) : Weight() {
        override val grams: Int
            get() = WeightConverter.toGrams(kilograms, 0.0, true)
    }

    data class Imperial(val pounds: Int, val ounces: Int) : Weight() {
        override val grams: Int
            get() = WeightConverter.toGrams(pounds.toDouble(), ounces.toDouble(), false)
    }
}
