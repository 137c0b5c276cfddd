/*
 * Derives a mapped state from a store's state and passes it on to its own subscribers. The
 * constructor subscribes this mapper to the store, so each store update goes through mapState,
 * then each subscription's own map, and then to that subscription's subscriber. The subscription
 * list is guarded by its own lock. Notification runs on a snapshot taken outside that lock, so
 * subscribers may subscribe or unsubscribe during a callback. A new subscription receives the
 * current mapped state at once.
 */
package com.galbelia.owletcore.redux

import app.state2.Action
import app.state2.StateSubscriber
import app.state2.Store
import java.util.Collections

abstract class StoreMapper<MappedState, State>(val store: Store<State>) : StateSubscriber<State> {
    /**
     * Declared before the init block, so the list already exists when the mapper subscribes itself
     * to the store.
     */
    private val subscriptions: MutableList<Store.Subscription<MappedState, Any>> = Collections.synchronizedList(mutableListOf())
    abstract fun mapState(state: State): MappedState
    /**
     * Not cached: each read calls mapState on the store's current state.
     */
    val state: MappedState get() = mapState(store.getState())
    /**
     * On the JVM the state property's getter is already named getState, so this function needs a
     * different JVM name.
     */
    @JvmName("currentMappedState") fun getState(): MappedState = state

    init {
        store.subscribe(this)
    }
    open fun dispatch(action: Action) = this.store.dispatch(action)

    @Deprecated(message = "Use stateflow.map")
    open fun subscribe(subscriber: StateSubscriber<MappedState>) {
        // Identity mapping: the subscriber receives the mapped state as it is.
        @Suppress("UNCHECKED_CAST")
        val subscription = Store.Subscription<MappedState, Any>(subscriber as StateSubscriber<Any>) { it as Any }
        synchronized(this.subscriptions) {
            subscriptions.add(subscription)
        }
        // Pushed outside the lock, so a slow subscriber does not block other threads from
        // subscribing.
        subscription.subscriber.newState(state as Any)
    }

    @Deprecated(message = "Use stateflow.map")
    open fun <SubscribedState> subscribeMapped(subscriber: StateSubscriber<SubscribedState>, map: (MappedState) -> SubscribedState) {
        val subscription = Store.Subscription(subscriber, map)
        synchronized(this.subscriptions) {
            @Suppress("UNCHECKED_CAST")
            subscriptions.add(subscription as Store.Subscription<MappedState, Any>)
        }
        subscription.subscriber.newState(subscription.map(state))
    }

    override fun newState(state: State) {
        // Copied under the lock, then iterated without it, so changes to the list during
        // notification cannot disturb the loop.
        val subscriptionsCopy = mutableListOf<Store.Subscription<MappedState, Any>>()
        synchronized(this.subscriptions) {
            subscriptionsCopy.addAll(subscriptions)
        }
        for (subscription in subscriptionsCopy) {
            subscription.apply {
                // mapState runs again for each subscription, so N subscriptions mean N calls per
                // update.
                subscriber.newState(map(mapState(state)))
            }
        }
    }

    open fun unsubscribe(subscriber: StateSubscriber<*>) {
        synchronized(this.subscriptions) {
            // Removes every entry for this subscriber, including duplicates from repeated
            // subscribe calls.
            subscriptions.removeAll { it.subscriber == subscriber }
        }
    }
}
