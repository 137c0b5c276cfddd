/*
 * Functional interface that converts a state into another type.
 */
package app.state2

fun interface StateMapper<State, MappedState> {
    fun map(state: State): MappedState
}
