/*
 * Maps stored weight-unit strings to pound or kilogram kinds, each with a display resource and a
 * stored value.
 */
package com.galbelia.owletcore.firebase.objects

import app.config.StringResources

sealed class Weight(val stringId: Int, val firebaseValue: String) {
    companion object {
        @JvmStatic
        fun fromString(value: String): Weight {
            return when(value) {
                "kilograms" -> Kilograms()
                else -> Pounds()
            }
        }
    }

    class Pounds() : Weight(StringResources.weightPounds, "pounds")
    class Kilograms() : Weight(StringResources.weightKilograms, "kilograms")

    /**
     * Each subclass has a fixed firebaseValue, so hashing it agrees with the class-based equality
     * below.
     */
    override fun hashCode(): Int {
        return firebaseValue.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return other != null && other::class == this::class
    }
}
