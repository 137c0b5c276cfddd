/*
 * Picker state holding one selection, UNKNOWN by default, exposed through alias getters.
 */
package app.history

data class TimeStatusPickerState(
  val currentSelection: PickerSelection = PickerSelection.UNKNOWN
) {
  val selection get() = currentSelection
  val pickerSelection get() = currentSelection
}
