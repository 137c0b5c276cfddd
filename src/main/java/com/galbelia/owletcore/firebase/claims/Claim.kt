/*
 * Pairs a Firebase-supplied value with an optional local override and exposes whichever takes
 * precedence.
 */
package com.galbelia.owletcore.firebase.claims

data class Claim<T>(
        val firebaseValue: T,
        val overrideValue: T? = null
) {
    val value: T = overrideValue ?: firebaseValue

    override fun equals(other: Any?): Boolean {
        // Equality uses only the effective value, so Claim(true) equals Claim(false, true).
        return if (other is Claim<*>) value == other.value else false
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "Claim(firebaseValue=$firebaseValue, overrideValue=$overrideValue)"
    }
}
