/*
 * Which side of a two-way picker is chosen, or UNKNOWN before any choice.
 */
package app.history

enum class PickerSelection {
    UNKNOWN,
    LEFT,
    RIGHT
}
