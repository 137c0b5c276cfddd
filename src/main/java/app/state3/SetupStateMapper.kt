/*
 * Projects the app store's state down to its navigation slice, so this StoreMapper works with
 * NavigationState only.
 */
package app.state3

import app.navigation.NavigationState
import app.state2.Store
import com.galbelia.owletcore.redux.StoreMapper

class SetupStateMapper(store: Store<AppState2>) : StoreMapper<NavigationState, AppState2>(store) {

    override fun mapState(state: AppState2): NavigationState {
        return state.app.navigation
    }

}
