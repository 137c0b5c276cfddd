/*
 * Store mapper that hands subscribers the core slice of AppState2 as CoreState.
 */
package app.state3

import app.state2.CoreState
import app.state2.Store
import com.galbelia.owletcore.redux.StoreMapper

class DefaultStateMapper(store: Store<AppState2>): StoreMapper<CoreState, AppState2>(store)
{
  override fun mapState(state: AppState2): CoreState = state.core
}
