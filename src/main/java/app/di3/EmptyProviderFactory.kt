/*
 * Provider function that returns a new DefaultTimeZoneProvider on every invoke and ignores the
 * container argument entirely.
 */
package app.di3

import app.camera.debug.DefaultTimeZoneProvider
import app.camera.debug.TimeZoneProvider
import org.kodein.di.DirectDI

internal class EmptyProviderFactory private constructor() : Function1<DirectDI, TimeZoneProvider> {
    override fun invoke(bindProvider: DirectDI): TimeZoneProvider = DefaultTimeZoneProvider()

    companion object {
        val instance = EmptyProviderFactory()
    }
}
