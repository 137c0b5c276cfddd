/*
 * Returns Instant.now() on each call, so every invocation reads the system clock afresh.
 */
package com.galbelia.galbelia

import java.time.Instant

internal class NowProvider private constructor() : () -> Instant {
    override fun invoke(): Instant {
        return Instant.now()
    }

    companion object {
        val instance = NowProvider()
    }
}
