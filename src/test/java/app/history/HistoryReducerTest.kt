/*
 * Tests the history reducer over HistoryState: building a 31-day timeline, bounding the display
 * index by the calendar's end index, moving the selected time with day actions, and ignoring
 * unknown actions. Several checks use assertSame, so the reducer must return the very same state
 * object when an action does not apply. The day-action test instead reads the passed state after
 * ignoring the return value, so those actions change calendars inside that state in place.
 */
package app.history

import app.network.toCalendarDate
import app.network.toMonthAndYearDate
import app.state2.Action
import com.galbelia.galbelia.fragments.history.HistoryAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import java.util.Calendar

class HistoryReducerTest {

    @Test
    fun createHistoryListsTodayAndThirtyDaysBack() {
        val state = reduce(HistoryAction.CreateHistory(), HistoryState())

        val days = state.timeline.items
        // Today plus the 30 days before it gives 31 items, with today first and the oldest last.
        assertEquals(31, days.size)
        assertEquals(Calendar.getInstance().toCalendarDate(), days.first().calendarDate)
        val monthAgo = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -30) }
        assertEquals(monthAgo.toCalendarDate(), days.last().calendarDate)
    }

    @Test
    fun displayIndexOutsideTheCalendarIsIgnored() {
        val withEnd = reduce(HistoryAction.UpdateCalendarDisplayEndIndex(2), HistoryState())

        // With endIndex 2 the valid indexes are 0 through 2; 3 and -1 fall outside and give back
        // the input state itself.
        assertSame(withEnd, reduce(HistoryAction.UpdateDisplayIndex(3), withEnd))
        assertSame(withEnd, reduce(HistoryAction.UpdateDisplayIndex(-1), withEnd))

        val moved = reduce(HistoryAction.UpdateDisplayIndex(2), withEnd)
        // The clone keeps add() from shifting the state's own firstCalendarDay.
        val expectedMonth = (withEnd.firstCalendarDay.clone() as Calendar).apply { add(Calendar.MONTH, 2) }
        assertEquals(2, moved.displayIndex.currentIndex)
        assertEquals(2, moved.displayIndex.endIndex)
        assertEquals(expectedMonth.toMonthAndYearDate(), moved.selectedMonthAndYearDate)
    }

    @Test
    fun selectedTimeMovesThroughTheDayActions() {
        val state = HistoryState(selectedCalendarDay = Calendar.getInstance().apply { set(2024, Calendar.JANUARY, 31) })

        // The return value is dropped and the assertions read state.currentTime, so the move
        // changes a Calendar held by the passed state; 31 January plus one day rolls over to 1
        // February.
        reduce(HistoryAction.MoveDeltaDays(1), state)
        assertEquals(Calendar.FEBRUARY, state.currentTime.get(Calendar.MONTH))
        assertEquals(1, state.currentTime.get(Calendar.DAY_OF_MONTH))

        // Year 2023 and day 15 are read back from state.calendar, again from the state that was
        // passed in.
        reduce(HistoryAction.SetMonthAndDayToTime(2023, Calendar.JUNE, 15), state)
        assertEquals(2023, state.calendar.get(Calendar.YEAR))
        assertEquals(15, state.calendar.get(Calendar.DAY_OF_MONTH))
    }

    @Test
    fun otherActionsLeaveTheStateAlone() {
        val state = HistoryState()
        assertSame(state, reduce(object : Action() {}, state))
    }
}
