/*
 * Returns true on every call, through the single companion instance.
 */
package com.galbelia.galbelia

internal class TrueFlagProvider private constructor() : () -> Boolean {
    override fun invoke(): Boolean = true

    companion object {
        val instance = TrueFlagProvider()
    }
}
