/*
 * Builds the UserMapperRepository<AppState2> binding from three untagged container lookups: a
 * DispatcherProvider, a StoreMapper from CoreState to AppState2, and an HttpApi. The lookups run
 * in that order, but the constructor takes them as HTTP API, dispatchers, mapper.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.network.DispatcherProvider
import app.network.HttpApi
import app.state2.CoreState
import app.state3.AppState2
import app.usermapper.UserMapperRepository
import com.galbelia.owletcore.redux.StoreMapper
import org.kodein.di.DirectDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

internal object StoreMapperBindingProvider : Function1<DirectDI, UserMapperRepository<AppState2>> {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(di: DirectDI): UserMapperRepository<AppState2> {
    val dispatcherProvider: DispatcherProvider = di.directDI.Instance(
      GenericJVMTypeTokenDelegate(
        typeToken(MapperSourceTypeToken().superType) as JVMTypeToken<DispatcherProvider>,
        DispatcherProvider::class.java
      ),
      null
    )
    // StoreMapperTypeToken supplies the generic StoreMapper<CoreState, AppState2> key;
    // StoreMapper::class.java gives only the raw class.
    val mapper: StoreMapper<CoreState, AppState2> = di.directDI.Instance(
      GenericJVMTypeTokenDelegate(
        typeToken(StoreMapperTypeToken().superType) as JVMTypeToken<StoreMapper<CoreState, AppState2>>,
        StoreMapper::class.java
      ),
      null
    )
    val httpApi: HttpApi = di.directDI.Instance(
      GenericJVMTypeTokenDelegate(typeToken(ChannelMapperTypeToken().superType) as JVMTypeToken<HttpApi>, HttpApi::class.java),
      null
    )
    // The argument order differs from the lookup order and must match the constructor.
    return UserMapperRepository(httpApi, dispatcherProvider, mapper)
  }
}
