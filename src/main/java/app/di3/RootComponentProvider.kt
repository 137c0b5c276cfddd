/*
 * Supplies DeviceApi as a DeviceRepository assembled from four untagged container lookups: the API
 * bundle, the app state store, the user mapper repository and the token provider. Each lookup
 * wraps a TypeReference's captured superType in a JVM type token together with the raw class.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.account.DeviceRepository
import app.api.ApiBundle as OwletApis
import app.remote.DeviceApi
import app.state2.Store
import app.state3.AppState2
import app.usermapper.UserMapperRepository
import network.TokenProvider
import org.kodein.di.DirectDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

internal object RootComponentProvider : Function1<DirectDI, DeviceApi> {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(di: DirectDI): DeviceApi {
    val apis: OwletApis = di.directDI.Instance(
      GenericJVMTypeTokenDelegate(typeToken(ServiceTypeToken().superType) as JVMTypeToken<OwletApis>, OwletApis::class.java),
      null
    )
    val store: Store<AppState2> = di.directDI.Instance(
      GenericJVMTypeTokenDelegate(typeToken(StoreTypeToken().superType) as JVMTypeToken<Store<AppState2>>, Store::class.java),
      null
    )
    // The raw class UserMapperRepository drops AppState2. The full generic key comes from the
    // RepositoryTypeToken capture.
    val repository: UserMapperRepository<AppState2> = di.directDI.Instance(
      GenericJVMTypeTokenDelegate(
        typeToken(RepositoryTypeToken().superType) as JVMTypeToken<UserMapperRepository<AppState2>>,
        UserMapperRepository::class.java
      ),
      null
    )
    val tokenProvider: TokenProvider = di.directDI.Instance(
      GenericJVMTypeTokenDelegate(typeToken(HandlerTypeToken().superType) as JVMTypeToken<TokenProvider>, TokenProvider::class.java),
      null
    )
    // Arguments follow the lookup order: bundle, store, repository, token provider.
    return DeviceRepository(apis, store, repository, tokenProvider)
  }
}
