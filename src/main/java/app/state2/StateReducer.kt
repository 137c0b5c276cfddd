/*
 * Takes an action and the current state and returns the next state.
 */
package app.state2

fun interface StateReducer<S> {
    fun reduce(action: Action, state: S): S
    
}
