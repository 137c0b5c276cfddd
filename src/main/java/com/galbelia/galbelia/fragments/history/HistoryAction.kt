/*
 * Defines the history reducers: each HistoryAction subtype maps a HistoryState to the next one
 * through reduce. Some build a new HistoryState that copies the fields they leave alone, while
 * MoveDeltaDays, UpdateCurrentTime and SetMonthAndDayToTime change selectedCalendarDay on the
 * existing state and return that same instance.
 */
package com.galbelia.galbelia.fragments.history

import app.history.DailyHistory
import app.history.DisplayIndex
import app.history.HistoryByDay
import app.history.HistoryState
import app.history.PickerSelection
import app.history.TimeStatusPickerState
import app.network.toCalendarDate
import app.network.toMonthAndYearDate
import com.galbelia.galbelia.redux.AppAction
import java.util.Calendar

sealed class HistoryAction: AppAction() {

  abstract fun reduce(state: HistoryState): HistoryState

  class RetrieveHistory: HistoryAction() {
    override fun reduce(state: HistoryState): HistoryState {
      return state
    }
  }

  class CreateHistory: HistoryAction() {
    override fun reduce(state: HistoryState): HistoryState {
      var date = Calendar.getInstance().clone() as Calendar
      var dailyHistories = arrayListOf<DailyHistory>()
      // 0..30 is inclusive, so 31 DailyHistory entries are built, today first and then one day
      // earlier each step; Calendar.add rolls across month and year ends.
      for (i in 0..30) {
        dailyHistories.add(DailyHistory(date.toCalendarDate()))
        date.add(Calendar.DAY_OF_MONTH, -1)
      }

      return HistoryState(
        HistoryByDay(dailyHistories),
        state.selectedMonthAndYearDate,
        state.calendarDisplayIndex,
        state.timeStatusPicker,
        state.selectedCalendarDay,
        state.firstCalendarDay
      )
    }
  }

  class MoveDeltaDays(private val dayDelta: Int): HistoryAction() {
    override fun reduce(state: HistoryState): HistoryState {
      // Mutates the shared Calendar in place and returns the same state object; a delta of -1 on
      // the first of a month moves to the last day of the previous month.
      state.selectedCalendarDay.add(Calendar.DAY_OF_MONTH, dayDelta)
      return state
    }
  }

  class UpdateCurrentTime(private val calendar: Calendar): HistoryAction() {
    override fun reduce(state: HistoryState): HistoryState {
      // Stores the caller's Calendar itself, so later in-place changes such as MoveDeltaDays also
      // change the caller's object.
      state.selectedCalendarDay = calendar
      return state
    }
  }

  class SetMonthAndDayToTime(private val year: Int, private val month: Int, private val day: Int): HistoryAction() {
    override fun reduce(state: HistoryState): HistoryState {
      // month is the zero-based Calendar.MONTH value; the other fields of the existing Calendar,
      // such as the time of day, stay as they were.
      state.selectedCalendarDay.apply {
        set(Calendar.YEAR, year)
        set(Calendar.MONTH, month)
        set(Calendar.DAY_OF_MONTH, day)
      }
      return state
    }
  }

  class UpdateDisplayIndex(private val displayIndex: Int): HistoryAction() {
    override fun reduce(state: HistoryState): HistoryState {
      // Accepts 0 up to endPosition inclusive; otherwise the state is returned as is. The month is
      // firstCalendarDay moved forward displayIndex months on a clone, so index 3 gives the month
      // three after firstCalendarDay and the original stays untouched.
      return if (displayIndex >= 0 && displayIndex <= state.calendarDisplayIndex.endPosition) {
        var newDate = state.firstCalendarDay.clone() as Calendar
        newDate.add(Calendar.MONTH, displayIndex)
       HistoryState(
          state.historyByDay,
          newDate.toMonthAndYearDate(),
          DisplayIndex(displayIndex, state.calendarDisplayIndex.endPosition),
          state.timeStatusPicker,
          state.selectedCalendarDay,
          state.firstCalendarDay
        )
      } else {
        state
      }
    }
  }

  class UpdateCalendarDisplayEndIndex(private val endIndex: Int): HistoryAction() {
    override fun reduce(state: HistoryState): HistoryState {
      // Keeps the current position even when it lies beyond the new end.
      return HistoryState(
        state.historyByDay,
        state.selectedMonthAndYearDate,
        DisplayIndex(state.calendarDisplayIndex.currentPosition, endIndex),
        state.timeStatusPicker,
        state.selectedCalendarDay,
        state.firstCalendarDay
      )
    }
  }

  class TimeStatusPicker(val selected: PickerSelection): HistoryAction() {
    override fun reduce(state: HistoryState): HistoryState {
      return HistoryState(
        state.historyByDay,
        state.selectedMonthAndYearDate,
        state.calendarDisplayIndex,
        TimeStatusPickerState(selected),
        state.selectedCalendarDay,
        state.firstCalendarDay
      )
    }
  }
}
