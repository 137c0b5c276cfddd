/*
 * Adapts a callback that accepts a nullable String into one that takes a non-null token, passing
 * the token through unchanged.
 */
package com.galbelia.galbelia

internal class UidTokenCallback(private val callback: (String?) -> Unit) : (String) -> Unit {
    override fun invoke(it: String) {
        callback(it)
    }
}
