/*
 * Supplies MonitoreeApi as a ProfileRepository built from the API bundle and the app state store.
 * Both are fetched untagged from the container.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.account.ProfileRepository
import app.api.ApiBundle as OwletApis
import app.remote.MonitoreeApi
import app.state2.Store
import app.state3.AppState2
import org.kodein.di.DirectDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

internal object CompositeServiceProvider : Function1<DirectDI, MonitoreeApi> {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(di: DirectDI): MonitoreeApi {
    val apis: OwletApis = di.directDI.Instance(
      GenericJVMTypeTokenDelegate(typeToken(ChannelTypeToken().superType) as JVMTypeToken<OwletApis>, OwletApis::class.java),
      null
    )
    // Store::class.java is only the raw class; the AppState2 argument of the key comes from the
    // StoreSupplierTypeToken capture.
    val store: Store<AppState2> = di.directDI.Instance(
      GenericJVMTypeTokenDelegate(typeToken(StoreSupplierTypeToken().superType) as JVMTypeToken<Store<AppState2>>, Store::class.java),
      null
    )
    return ProfileRepository(apis, store)
  }
}
