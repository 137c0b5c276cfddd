/*
 * Shows one month of a history calendar and marks which of its days have data for the selected
 * monitoree. The page's month is fixed once in onViewCreated: it starts from the date 31 days
 * before today, moves forward by the months-to-add argument, and the grid is first built there.
 * While the fragment is started it receives store updates. newState looks up the days-with-data
 * response for this month and monitoree, and a success response replaces selectedDates and
 * rebuilds the grid through updateCalendarView. buildMonthDays reads the shared store on each
 * call, so the selected day and notification days show the state at the moment of each rebuild.
 */
package com.galbelia.galbelia.fragments.calendar

import android.os.Bundle
import android.view.View
import app.databinding.CalendarWeekBinding as DateViewBinding
import app.prilenix.DaysWithDataResponse
import app.navigation.SleepDetailAction
import app.network.daysInPreviousMonth
import app.network.dayOfMonth
import app.network.emptyDaysAtEndOfMonth
import app.network.emptyDaysAtStartOfMonth
import app.network.getDayOfMonth
import app.network.weeksInMonth
import app.network.isMoreThan30DaysAgo
import app.network.lastDayOfMonth
import app.network.toMonthAndYearDate
import app.state2.StateSubscriber
import app.state3.AppState2 as AppState
import app.util.getHeartRateHours
import app.util.safePost
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashSet

class CalendarFragment : OwletFragment(R.layout.date_view), StateSubscriber<AppState> {
    /**
     * One grid cell; cells that pad the first and last week set only num and keep every other
     * default, so they are never clickable or marked.
     */
    data class CalendarDates(
        val num: Int = 0,
        val clickable: Boolean = false,
        val hasData: Boolean = false,
        val isDateSelected: Boolean = false, //This is for Calendar item selection
        val redNotification: Boolean = false //This is for marking red notification for calendar
    )

    private var monitoreeId: String? = null
    private lateinit var calendar: Calendar
    /**
     * Last response handled, compared so that a repeated state does not redraw the grid; null
     * until the first newState.
     */
    private var selectedState: DaysWithDataResponse? = null
    private val binding by viewBindingFragment(DateViewBinding::bind)
    private var selectedDates = listOf<Date>()

    /**
     * Collapses the days-with-data dates to their day-of-month numbers; duplicates merge in the
     * set, so two dates on the same day give one entry.
     */
    private fun getSelectedDays(): HashSet<Int> {
        val selection = hashSetOf<Int>()
        selectedDates.forEach {
            selection.add(it.getDayOfMonth())
        }
        return selection
    }

    private fun buildMonthDays(calendar: Calendar): ArrayList<CalendarDates> {
        val state = GalbeLiaApp.store.state
        val user = state.core.user
        val heartRateHours = user.getHeartRateHours(calendar.time, state.app.monitoreeState.selectedMonitoree)
        val todayCalendar = Calendar.getInstance()
        val dateOfToday = todayCalendar.dayOfMonth
        val monthAndYear = todayCalendar.toMonthAndYearDate()
        val monthDays = arrayListOf<CalendarDates>()
        val selectedDays = getSelectedDays()

        val selectedCalendarDate = state.app.historyState.selectedCalendarDay
        // 0 means no cell is selected, because cell numbers in this month start at 1; it is used
        // when the stored selected day falls in another month.
        val selectedDate = if (calendar.toMonthAndYearDate() == selectedCalendarDate.toMonthAndYearDate()) {
            selectedCalendarDate.dayOfMonth
        } else {
            0
        }

        // Trailing days of the previous month that fill the first week
        val emptyDays = calendar.emptyDaysAtStartOfMonth()
        val daysInPreviousMonth = calendar.daysInPreviousMonth()
        // Counts down so the previous month's days come out in ascending order: with 3 empty days
        // and a 30-day previous month this adds 28, 29, 30.
        for (i in emptyDays - 1 downTo 0) {
            monthDays.add(CalendarDates(daysInPreviousMonth - i))
        }

        for (day in 1..calendar.lastDayOfMonth) {
            // Works on a clone for each day so the passed calendar keeps its date for the month
            // comparison in the next check.
            val c = calendar.clone() as Calendar
            c.set(Calendar.DAY_OF_MONTH, day)
            // Days after today in the current month and days more than 30 days back are shown but
            // not clickable, and get no data, selection or notification marks.
            if ((day > dateOfToday && monthAndYear == calendar.toMonthAndYearDate()) || c.isMoreThan30DaysAgo()) {
                monthDays.add(CalendarDates(day, clickable = false))
            } else {
                monthDays.add(
                    CalendarDates(
                        day,
                        clickable = true,
                        hasData = selectedDays.contains(day),
                        isDateSelected = day == selectedDate,
                        redNotification = heartRateHours.contains(day)
                    )
                )
            }
        }

        val emptyDaysAtEnd = calendar.emptyDaysAtEndOfMonth()
        // Trailing cells restart at 1, the next month's first days; with 0 end days the range 1..0
        // is empty and nothing is added.
        for (i in 1..emptyDaysAtEnd) {
            monthDays.add(CalendarDates(i))
        }
        return monthDays
    }

    private fun updateCalendarView() {
            binding.calendarDateWeek.apply {
                // Passes a clone so the page's own month cannot be moved by the grid builder.
                daysOfMonth = buildMonthDays(this@CalendarFragment.calendar.clone() as Calendar)
                markDaysWithData()
            }
    }

    private fun applyHistoryState(value: DaysWithDataResponse) {
        // Idle, Loading and failure states are only recorded here; the grid keeps whatever it last
        // drew.
        if (selectedState != value) {
            selectedState = value.apply {
                when (this) {
                    DaysWithDataResponse.Idle -> {
                    }
                    DaysWithDataResponse.Loading -> {
                    }
                    is DaysWithDataResponse.DaysWithDataFailure -> {
                    }
                    is DaysWithDataResponse.DaysWithDataSuccess -> {
                        selectedDates = daysWithData
                        // An empty list redraws too, so no day stays marked from the last response.
                        updateCalendarView()
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Subscribes only while started; onStop removes the subscription, so a stopped fragment
        // gets no updates.
        GalbeLiaApp.store.subscribe(this)
    }

    override fun onStop() {
        GalbeLiaApp.store.unsubscribe(this)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val monthsToAdd = arguments?.getInt(MONTHS_TO_ADD_KEY) ?: 0

        calendar = Calendar.getInstance().apply {
            // Offset 0 is the month holding the date 31 days ago: on 15 March in a non-leap year
            // this is 12 February, and a months-to-add of 1 moves it to March.
            add(Calendar.DATE, -31)
        }
        calendar.add(Calendar.MONTH, monthsToAdd)

        val daysInWeek = calendar.weeksInMonth
            binding.calendarDateWeek.apply {
                // Row count comes from the number of weeks in the page's month.
                rows = daysInWeek
                daysOfMonth = buildMonthDays(this@CalendarFragment.calendar.clone() as Calendar)
                // The view gets the fragment's calendar itself, not a clone.
                this.calendar = this@CalendarFragment.calendar
            }
    }

    override fun onBackPressed(): Boolean {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowHistoryScreen(SleepDetailAction.Empty))
        return true
    }

    /**
     * The body runs through safePost; the lookup is keyed first by monitoree id and then by this
     * page's month, and nothing happens while no monitoree is selected.
     */
    override fun newState(state: AppState) = safePost {
        val monitoree = state.app.monitoreeState.selectedMonitoree

        monitoreeId = monitoree?.id

        monitoreeId?.let { monitoreeId ->
            val selectionDays = state.sock.smartSockHistoryState.daysWithDataResults[monitoreeId]?.get(calendar.toMonthAndYearDate())
            if (selectionDays != selectedState) {
                // A missing entry is treated as Loading, which only records the state and leaves
                // the grid as drawn.
                applyHistoryState(selectionDays ?: DaysWithDataResponse.Loading)
            }
        }
    }

    companion object {
        private const val MONTHS_TO_ADD_KEY = "months-to-add-key"

        @JvmStatic
        fun newInstance(months: Int) = CalendarFragment()
            .also {
                // The month offset goes into the arguments bundle, which Android restores when it
                // recreates the fragment, so onViewCreated reads it from there.
                it.arguments = Bundle().apply {
                    putInt(MONTHS_TO_ADD_KEY, months)
                }
            }
    }
}
