/*
 * Provider function that returns the TimeProvider object itself, so no new instance is created on
 * any call.
 */
package app.di3

import app.network.TimeProvider
import org.kodein.di.DirectDI

internal class TimeProviderFactory private constructor() : Function1<DirectDI, TimeProvider> {
    override fun invoke(bindProvider: DirectDI) = TimeProvider

    companion object {
        val instance = TimeProviderFactory()
    }
}
