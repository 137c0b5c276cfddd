/*
 * Returns a new SockStatusProvider built with false on each call, without reading anything from
 * the DirectDI container.
 */
package app.di3

import app.camera.debug.SockStatusProvider
import org.kodein.di.DirectDI

private object ConnectivityStateBinding : (DirectDI) -> SockStatusProvider {
    override fun invoke(di: DirectDI): SockStatusProvider {
        return SockStatusProvider(false)
    }
}
