/*
 * Callback a middleware uses to pass an action onward.
 */
package app.state2

fun interface NextDispatcher {
    fun dispatch(action: Action)
}
