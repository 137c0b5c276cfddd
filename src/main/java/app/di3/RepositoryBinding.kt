/*
 * Supplies BuildInfo by resolving the Context from the DirectDI container and passing it to
 * WifiInfoProvider, which is imported here under the alias WifiStatus.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import android.content.Context
import app.camera.debug.WifiInfoProvider as WifiStatus
import app.debug.BuildInfo
import org.kodein.di.DirectDI
import org.kodein.type.TypeReference

private object RepositoryBinding : (DirectDI) -> BuildInfo {

    class ContextTypeTokenHolder : TypeReference<Context>()

    override fun invoke(di: DirectDI): BuildInfo {
        /**
         * If no Context is bound, this throws NullPointerException.
         */
        val contextArgument = di.directDI.Instance(genericToken<ContextTypeTokenHolder>())!!
        return WifiStatus(contextArgument)
    }
}
