/*
 * Supplies WifiStateProvider as an AndroidWifiStateProvider over the container's Context.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import android.content.Context
import app.camera.debug.AndroidWifiStateProvider
import app.camera.debug.WifiStateProvider
import org.kodein.di.DirectDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

internal object ContextProvider : Function1<DirectDI, WifiStateProvider> {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(di: DirectDI): WifiStateProvider {
    // ContextTypeToken captures the same Context type as ContextTypeToken2, so both reach one
    // untagged Context binding.
    val context: Context = di.directDI.Instance(
      GenericJVMTypeTokenDelegate(typeToken(ContextTypeToken().superType) as JVMTypeToken<Context>, Context::class.java),
      null
    )
    return AndroidWifiStateProvider(context)
  }
}
