/*
 * Turns any failure into a null token and drops the Throwable, so callers see only null.
 */
package com.galbelia.galbelia

internal class UidTokenErrorCallback(private val callback: (String?) -> Unit) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        callback(null)
    }
}
