/*
 * Returns the application object itself as the Context, so callers always get the app-wide
 * context.
 */
package com.galbelia.galbelia

import android.content.Context

internal class ContextProvider private constructor() : () -> Context {
    override fun invoke(): Context = GalbeLiaApp.instance

    companion object {
        val instance = ContextProvider()
    }
}
