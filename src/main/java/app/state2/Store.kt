/*
 * Holds one state value in a MutableStateFlow and updates it by passing each action through a
 * middleware chain that ends in the reducer. Middlewares are linked once at construction, and each
 * gets the store, the action and the next link. After every reduction, listeners added through the
 * deprecated subscribe calls receive the new state, mapped by their own selector.
 */
package app.state2

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

open class Store<State>(
    private val reducer: StateReducer<State>,
    state: State,
    vararg middlewares: StoreMiddleware<State>
) {
    private val mutableState = MutableStateFlow(state)
    val stateFlow: StateFlow<State> = mutableState

    private val subscriptions: ArrayList<Subscription<State, Any?>> = ArrayList()
    private val middlewareChain: ArrayList<NextDispatcher> = ArrayList()
    /**
     * Terminal link. It reduces and notifies under the store's lock, so reductions never
     * interleave. It iterates a copy of the subscriptions, so subscribing or unsubscribing during
     * a callback does not disturb the loop. Subscribers are called after every action, whether or
     * not the state changed.
     */
    private val dispatcher = StoreMiddleware<State> { store, action, _ ->
        synchronized(this) {
            this.mutableState.value = store.reducer.reduce(action, this.mutableState.value)
            for (subscription in synchronized(subscriptions) { ArrayList(subscriptions) }) {
                subscription.subscriber.newState(subscription.map(mutableState.value))
            }
        }
    }

    init {
        this.middlewareChain.add(NextDispatcher { action ->
            dispatcher.dispatch(this, action, NextDispatcher { })
        })
        // Prepends each middleware in reverse order, so the first argument runs first: for A, B
        // the chain becomes A, then B, then the reducer. A middleware that never calls next stops
        // the action.
        middlewares.reversed().forEach { mw ->
            val next = middlewareChain[0]
            this.middlewareChain.add(
                0, NextDispatcher { action ->
                    mw.dispatch(this, action, next)
                }
            )
        }
    }

    open infix fun dispatch(action: Action): State? {
        this.middlewareChain[0].dispatch(action)
        // Returns the state read right after the chain returns, so any reduction a middleware
        // defers is not reflected.
        return getState()
    }

    fun getState(): State {
        return mutableState.value
    }

    /**
     * The current state, as callers read it (store.state).
     */
    val state: State
        /**
         * The JvmName avoids a JVM signature clash with getState().
         */
        @JvmName("currentState") get() = mutableState.value

    @Deprecated("replace with stateflow")
    fun subscribe(subscriber: StateSubscriber<State>) {
        val subscription = Subscription<State, State>(subscriber) { it }
        synchronized(this.subscriptions) {
            this.subscriptions.add(subscription as Subscription<State, Any?>)
        }
        // Here the subscription is registered before the first delivery, while subscribeMapped
        // delivers first and registers afterwards.
        subscription.subscriber.newState(subscription.map(getState()))
    }

    @Deprecated("replace with stateflow")
    fun <SubscribedState> subscribeMapped(
        subscriber: StateSubscriber<SubscribedState>,
        map: (State) -> SubscribedState
    ) {
        val subscription = Subscription(subscriber, map)
        subscription.subscriber.newState(subscription.map(getState()))
        synchronized(this.subscriptions) {
            this.subscriptions.add(subscription as Subscription<State, Any?>)
        }
    }

    @Deprecated("replace with stateflow")
    fun <SubscribedState> subscribe(
        subscriber: StateSubscriber<SubscribedState>,
        selector: (State) -> SubscribedState
    ) = subscribeMapped(subscriber, selector)

    @Deprecated("replace with stateflow")
    fun <SubscribedState> unsubscribe(subscriber: StateSubscriber<SubscribedState>) {
        synchronized(this.subscriptions) {
            // Removes every subscription with an equal subscriber, mapped or not.
            subscriptions.removeAll { it.subscriber == subscriber }
        }
    }

    @Deprecated("replace with stateflow")
    data class Subscription<State, MappedState>(
        val subscriber: StateSubscriber<MappedState>, val map: (State) -> MappedState
    )
}
