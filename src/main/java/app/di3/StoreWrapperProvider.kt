/*
 * Supplies MediaUrlResolver as a GifUrlResolver over the app state store. The store is resolved
 * untagged by the Store<AppState2> type captured in StoreProviderTypeToken.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.camera.debug.GifUrlResolver
import app.camera.debug.MediaUrlResolver
import app.state2.Store
import app.state3.AppState2
import org.kodein.di.DirectDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

internal object StoreWrapperProvider : Function1<DirectDI, MediaUrlResolver> {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(di: DirectDI): MediaUrlResolver {
    // Store::class.java is the raw class; the full generic key comes from the captured token.
    val store: Store<AppState2> = di.directDI.Instance(
      GenericJVMTypeTokenDelegate(typeToken(StoreProviderTypeToken().superType) as JVMTypeToken<Store<AppState2>>, Store::class.java),
      null
    )
    return GifUrlResolver(store)
  }
}
