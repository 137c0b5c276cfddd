/*
 * Supplies the StoreMapper from CoreState to AppState2 by resolving the Store<AppState2> from the
 * container and wrapping it in a DefaultStateMapper.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.state2.CoreState
import app.state2.Store
import app.state3.AppState2
import app.state3.DefaultStateMapper
import com.galbelia.owletcore.redux.StoreMapper
import org.kodein.di.DirectDI
import org.kodein.type.TypeReference

private object StoreMapperBinding : (DirectDI) -> StoreMapper<CoreState, AppState2> {
    class FlowStoreTypeToken : TypeReference<Store<AppState2>>()

    override fun invoke(di: DirectDI): StoreMapper<CoreState, AppState2> {
        /**
         * A missing or null store fails here with a NullPointerException, before any mapper
         * exists.
         */
        val storeArgument = di.directDI.Instance(genericToken<FlowStoreTypeToken>())!!
        return DefaultStateMapper(storeArgument)
    }
}
