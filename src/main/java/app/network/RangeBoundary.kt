/*
 * Marks which end of a range applies: the start, the end or neither.
 */
package app.network

enum class RangeBoundary {
    START, END, NONE
}
