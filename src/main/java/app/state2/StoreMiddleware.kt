/*
 * Middleware receiving the store, an action, and the next dispatcher.
 */
package app.state2

fun interface StoreMiddleware<S> {
    fun dispatch(store: Store<S>, action: Action, next: NextDispatcher)
}
