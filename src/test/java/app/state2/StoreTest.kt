/*
 * Exercises the generic Store with an Int or List state, a small reducer and recording
 * middlewares. A dispatch runs through the middlewares in constructor order, and each one passes
 * the action on by calling next; the reducer runs innermost. Its result becomes the store's state,
 * seen through state, getState and stateFlow. The tests pin down middleware order, swallowed
 * actions, re-dispatch through the full chain, subscriber delivery with a selector, and the
 * identity of an unchanged state.
 */
package app.state2

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class StoreTest {

    /**
     * Test-only actions: Add adds its amount, Reset returns to 0, and any other action leaves the
     * state as it is.
     */
    private class Add(val amount: Int) : Action()
    private object Reset : Action()

    private val reducer = StateReducer<Int> { action, state ->
        when (action) {
            is Add -> state + action.amount
            Reset -> 0
            else -> state
        }
    }

    /**
     * Logs the state before and after passing the action on, so the log shows how far the action
     * got before each middleware resumes.
     */
    private fun recording(name: String, log: MutableList<String>) =
        StoreMiddleware<Int> { store, action, next ->
            log += "$name before ${store.state}"
            next.dispatch(action)
            log += "$name after ${store.state}"
        }

    @Test
    fun `middlewares run in the given order around the reducer`() {
        val log = mutableListOf<String>()
        val store = Store(reducer, 1, recording("A", log), recording("B", log))

        val result = store.dispatch(Add(2))

        assertEquals(3, result)
        // A wraps B: A before 1, B before 1, reducer 1+2=3, then B after 3 unwinds before A after
        // 3.
        assertEquals(listOf("A before 1", "B before 1", "B after 3", "A after 3"), log)
    }

    @Test
    fun `a middleware that swallows an action leaves the state unchanged`() {
        val blockResets = StoreMiddleware<Int> { _, action, next ->
            if (action !is Reset) next.dispatch(action)
        }
        val store = Store(reducer, 5, blockResets)

        store.dispatch(Reset)
        assertEquals(5, store.state)

        store.dispatch(Add(1))
        assertEquals(6, store.getState())
        assertEquals(6, store.stateFlow.value)
    }

    @Test
    fun `a middleware can dispatch a follow-up action through the whole chain`() {
        val log = mutableListOf<String>()
        val followUp = StoreMiddleware<Int> { store, action, next ->
            next.dispatch(action)
            // store.dispatch rather than next, so Add(10) starts again at the first middleware and
            // also passes through A.
            if (action is Reset) store.dispatch(Add(10))
        }
        val store = Store(reducer, 7, followUp, recording("A", log))

        store.dispatch(Reset)

        assertEquals(10, store.state)
        // Reset logs A before 7, reducer 0, A after 0; the follow-up Add(10) then logs A before 0,
        // reducer 0+10=10, A after 10.
        assertEquals(listOf("A before 7", "A after 0", "A before 0", "A after 10"), log)
    }

    @Test
    fun `subscribers get the current state at once, each new state, and nothing after unsubscribing`() {
        val store = Store(reducer, 1)
        val whole = mutableListOf<Int>()
        val parity = mutableListOf<Boolean>()
        val wholeSubscriber = object : StateSubscriber<Int> {
            override fun newState(state: Int) {
                whole += state
            }
        }
        val paritySubscriber = object : StateSubscriber<Boolean> {
            override fun newState(state: Boolean) {
                parity += state
            }
        }

        store.subscribe(wholeSubscriber)
        // The selector maps the Int state to its parity before delivery: 1 gives false, 2 true, 3
        // false.
        store.subscribe(paritySubscriber) { it % 2 == 0 }
        store.dispatch(Add(1))
        store.unsubscribe(wholeSubscriber)
        store.dispatch(Add(1))

        // whole gets 1 at subscribe and 2 after the first Add; the second Add comes after
        // unsubscribing and gives it nothing.
        assertEquals(listOf(1, 2), whole)
        assertEquals(listOf(false, true, false), parity)
    }

    @Test
    fun `an action no reducer handles keeps the same state instance`() {
        val initial = listOf("a")
        val store = Store(StateReducer<List<String>> { _, state -> state }, initial)

        // This reducer returns the same list for any action, so assertSame requires the store to
        // keep that instance rather than a copy.
        store.dispatch(Add(1))

        assertSame(initial, store.state)
    }
}
