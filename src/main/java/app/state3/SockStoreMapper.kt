/*
 * Narrows the root store to its sock slice by mapping each AppState2 to its sock field.
 */
package app.state3

import app.state2.Store
import com.galbelia.owletcore.redux.StoreMapper
import sock.state.SockState

class SockStoreMapper(
    store: Store<AppState2>
): StoreMapper<SockState, AppState2>(store) {
    override fun mapState(state: AppState2): SockState {
        return state.sock
    }

}
