/*
 * Binding function that constructs a fresh SessionSignOutListener on each invoke and needs nothing
 * from the container.
 */
package app.di3

import org.kodein.di.DirectDI

internal class SimpleServiceFactory private constructor() : Function1<DirectDI, SessionSignOutListener> {
    override fun invoke(bindSingleton: DirectDI) =
        SessionSignOutListener()

    companion object {
        val instance = SimpleServiceFactory()
    }
}
