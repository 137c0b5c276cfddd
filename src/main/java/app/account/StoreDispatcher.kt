/*
 * Adapts a Store to ActionDispatcher by forwarding each action to the store.
 */
package app.account

import app.state2.Action
import app.state2.Store

internal class StoreDispatcher<S>(private val store: Store<S>) : ActionDispatcher {
    override fun dispatch(action: Action) { store.dispatch(action) }
}
