/*
 * States of the routine builder bottom sheet. NavigationState starts it at HiddenSleepSheet.
 */
package app.navigation

import app.sleep.event.Event2

sealed class SleepSheetState {
  object ClosedSleepSheet : SleepSheetState()
  object DismissedSleepSheet : SleepSheetState()
  object ShownSleepSheet : SleepSheetState()
  object OpenedSleepSheet : SleepSheetState()
  object HiddenSleepSheet : SleepSheetState()
  object SavingSleepSheet : SleepSheetState()
  data class LiveSleepStarted(val isSleepStarted: Boolean) : SleepSheetState()
  /**
   * Holds both the edited event and its earlier version. SleepSaved's event, by contrast, may be
   * null.
   */
  data class SaveSleep(val event: Event2, val oldEvent: Event2) : SleepSheetState()

  data class SleepSaved(val event: Event2? = null) : SleepSheetState()
  data class EditSleep(val event: Event2) : SleepSheetState()

}
