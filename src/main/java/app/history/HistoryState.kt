/*
 * Holds the history screens' state: the loaded days, the selected month, the display index, the
 * picker state, the selected day and the earliest day. The date defaults are read from the clock
 * when each state is built.
 */
package app.history

import app.network.MonthAndYear
import app.network.toMonthAndYearDate
import java.util.Calendar

data class HistoryState(
    val historyByDay: HistoryByDay = HistoryByDay(),
    val selectedMonthAndYearDate: MonthAndYear = Calendar.getInstance().toMonthAndYearDate(),

    val calendarDisplayIndex: DisplayIndex = DisplayIndex(),

    val timeStatusPicker: TimeStatusPickerState = TimeStatusPickerState(),

    var selectedCalendarDay: Calendar = Calendar.getInstance(),

    // 31 days before today
    val firstCalendarDay: Calendar = Calendar.getInstance().also {
        it.add(Calendar.DAY_OF_YEAR, -31)
    }
) {
    // The names the history screens read: the days shown, and the selected (current) time
    val timeline get() = historyByDay
    val dailyHistory get() = historyByDay
    val dailyHistories get() = historyByDay
    // These three return the same mutable Calendar. A shallow copy of this state shares it too, so
    // changing it in place shows everywhere.
    val currentTime get() = selectedCalendarDay
    val currentPlayTime get() = selectedCalendarDay
    val calendar get() = selectedCalendarDay
    val pickerState get() = timeStatusPicker
    val displayIndex get() = calendarDisplayIndex
    val earliestCalendarDay get() = firstCalendarDay
}
