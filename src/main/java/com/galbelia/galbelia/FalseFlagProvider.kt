/*
 * Returns false on every call, through the single companion instance.
 */
package com.galbelia.galbelia

internal class FalseFlagProvider private constructor() : () -> Boolean {
    override fun invoke(): Boolean = false

    companion object {
        val instance = FalseFlagProvider()
    }
}
