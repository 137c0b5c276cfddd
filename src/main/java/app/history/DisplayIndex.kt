/*
 * Current and end positions, both defaulting to zero; the extra getters only return them.
 */
package app.history

data class DisplayIndex(
    val currentPosition: Int = 0,
    val endPosition: Int = 0) {
    val currentIndex get() = currentPosition
    val index get() = currentPosition
    val endIndex get() = endPosition
}
