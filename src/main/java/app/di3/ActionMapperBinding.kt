/*
 * Produces the StoreMapper from SockState to AppState2 by resolving the Store<AppState2> from the
 * DirectDI container and passing it to SockStoreMapper.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.state2.Store
import app.state3.AppState2
import app.state3.SockStoreMapper
import com.galbelia.owletcore.redux.StoreMapper
import org.kodein.di.DirectDI
import org.kodein.type.TypeReference
import sock.state.SockState

private object ActionMapperBinding : (DirectDI) -> StoreMapper<SockState, AppState2> {
    /**
     * Subclassing TypeReference keeps the Store<AppState2> generic argument available at runtime
     * for the container lookup.
     */
    class ActionStoreTypeToken : TypeReference<Store<AppState2>>()

    override fun invoke(di: DirectDI): StoreMapper<SockState, AppState2> {
        return SockStoreMapper(
            store = di.directDI.Instance(genericToken<ActionStoreTypeToken>())!!
        )
    }
}
