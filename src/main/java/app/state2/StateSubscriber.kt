/*
 * Single-method callback through which Store pushes each new, possibly mapped, state.
 */
package app.state2

@Deprecated(message = "Use state.map instead")
fun interface StateSubscriber<S> {
    fun newState(state: S)
}
