/*
 * Shows the history screen's date header, with a label, back and forward arrows, a calendar icon
 * and an overflow button. It steps either by month index or by single day, depending on a styled
 * attribute read once at construction. While attached it subscribes to the app store, and each new
 * state is posted to the UI thread. There applyState caches the selected date, sets arrow
 * enablement for the mode, and posts a further render that sets label text and visibility from the
 * navigation tab. Clicks never change the view directly: they dispatch history, navigation or
 * smart sock actions, and the view redraws when the resulting state arrives.
 */
package com.galbelia.galbelia.ui.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.databinding.CalendarDateSelectorHeaderBinding
import app.glide.AttrIdTable
import app.navigation.SleepDetailAction
import app.navigation.SleepScreenTab
import app.network.calendarToDate
import app.network.dayOfMonth
import app.network.getDayOfMonth
import app.network.getMonthValue
import app.network.getYearValue
import app.network.isSameDay
import app.network.toDayString
import app.network.toMonthAndYearString
import app.state2.StateSubscriber
import app.state3.AppState2
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.history.HistoryAction
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.smartsock.sock.SmartSockHistoryAction
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class CalendarDateSelectorHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NotchConstraintLayout(context, attrs, defStyleAttr), StateSubscriber<AppState2> {

    /**
     * Inflated with attachToParent true, so the layout's children become children of this view
     * itself.
     */
    private val binding = CalendarDateSelectorHeaderBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Overwritten in init from the styled attribute; it decides which click listeners are attached
     * and how the label and arrows are computed.
     */
    private var dateType = DateType.Month
    private var selectedDate = calendarToDate(Calendar.getInstance())
    /**
     * Last enablement written to the back and forward arrows; the setters compare against these
     * flags to skip redundant view writes.
     */
    private var previousLeftPress = false
    private var previousRightPress = false
    private var monitoree: Reference.Monitoree? = null
    /**
     * Month index the arrows were last computed for, so repeated states with the same index skip
     * the arrow update.
     */
    private var lastIndex: Int = -1
    private var displayText: String = ""
    /**
     * GMT calendar of the day the arrows were last computed for in Day mode; it stays null until
     * the first Day update.
     */
    private var selectedDay: Calendar? = null

    enum class DateType(val dateType: String) {
        Day("day"),
        Month("month")
    }

    /**
     * Both indexes are read from the store's current state on each access, not from the state
     * passed to newState.
     */
    private val currentIndex get() = GalbeLiaApp.store.state.app.historyState.displayIndex.currentIndex
    private val endIndex get() = GalbeLiaApp.store.state.app.historyState.displayIndex.endIndex

    init {
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, AttrIdTable.CalendarDateSelectorHeader, 0, 0)
            // Index 0 of the styled array, defaulting to 0, which picks Month; a value outside
            // 0..1 throws when indexing values().
            dateType = DateType.values()[ta.getInt(0, 0)]
            ta.recycle()
        }

        // Listeners are bound once here, so the mode cannot switch later, and the calendar icon
        // reacts to clicks only in Day mode.
        if (dateType == DateType.Month) {
            binding.backArrow.setOnClickListener { onPreviousMonthClick(it) }
            binding.forwardArrow.setOnClickListener { onNextMonthClick(it) }
        } else {
            binding.backArrow.setOnClickListener { onPreviousDayClick(it) }
            binding.forwardArrow.setOnClickListener { onNextDayClick(it) }
            binding.calendarSelector.setOnClickListener { onCalendarIconClick(it) }
        }
        binding.more.setOnClickListener { onMoreClick(it) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        GalbeLiaApp.store.subscribe(this)
    }

    override fun onDetachedFromWindow() {
        // Unsubscribing before super stops further state deliveries once the view leaves the
        // window.
        GalbeLiaApp.store.unsubscribe(this)
        super.onDetachedFromWindow()
    }

    private fun applyState(appState2: AppState2) {
        // Refreshed before updateDisplay because updateDayMode derives its calendars from
        // selectedDate.
        selectedDate = appState2.app.historyState.selectedCalendarDay.time
        monitoree = GalbeLiaApp.store.state.app.navigationState.selectedMonitoree
        // Rendering is posted again, so it runs after updateDisplay has already set the arrows for
        // this state.
        postRenderState(appState2)
        updateDisplay(appState2)
    }

    private fun renderState(appState2: AppState2) {
        val isDetail = appState2.app.navigationState.historyTabScreen == SleepDetailAction.Success
        // The detail screen branch leaves arrow visibility as the previous render set it.
        if (isDetail) {
            binding.calendarSelector.visibility = GONE
            setHistoryHeaderDisplayText(formatDate(appState2.app.historyState.selectedCalendarDay))
        } else if (appState2.app.navigationState.historyTab == SleepScreenTab.Notifications) {
            binding.selectedDateTextView.text = context.getString(R.string.history_tab)
            binding.calendarSelector.visibility = GONE
            hideControls()
        } else if (appState2.app.navigationState.historyTab == SleepScreenTab.Graphs) {
            binding.calendarSelector.visibility = VISIBLE
            setHistoryHeaderDisplayText(formatDate(appState2.app.historyState.selectedCalendarDay))
            hideControls()
        } else {
            binding.calendarSelector.visibility = VISIBLE
            setHistoryHeaderDisplayText(formatDate(appState2.app.historyState.selectedCalendarDay))
            showControls()
        }
        // This runs after every branch, so on the Notifications and Graphs tabs it shows the more
        // button again after hideControls hid it, unless the selected day is today.
        binding.more.visibility = if (appState2.app.historyState.selectedCalendarDay.isSameDay(Calendar.getInstance())) View.GONE else View.VISIBLE
    }

    private fun postRenderState(appState2: AppState2) {
        post { renderState(appState2) }
    }

    override fun newState(state: AppState2) {
        // post queues the work on this view's UI thread, so fields and child views are only
        // touched there.
        post {
            applyState(state)
        }
    }

    private fun showControls() {
        binding.forwardArrow.visibility = View.VISIBLE
        binding.backArrow.visibility = View.VISIBLE
    }

    private fun hideControls() {
        binding.forwardArrow.visibility = View.GONE
        binding.backArrow.visibility = View.GONE
        binding.more.visibility = View.GONE
    }

    private fun updateDisplay(appState2: AppState2) {
        when (dateType) {
            DateType.Month -> updateArrowStates()
            DateType.Day -> updateDayMode(appState2)
        }
    }

    private fun updateArrowStates() {
        if (lastIndex == currentIndex) return
        resetArrows()
        // With endIndex 5: index 0 disables back and enables forward, 3 enables both, and 5
        // enables back and disables forward.
        setPreviousLeftPress(currentIndex in 1..endIndex)
        setPreviousRightPress(currentIndex < endIndex)
        lastIndex = currentIndex
    }

    private fun updateDayMode(appState2: AppState2) {
        // Only year, month and day are set on these GMT calendars, so both keep the current time
        // of day and compare roughly by date.
        val timeZone = TimeZone.getTimeZone("GMT")
        val todaysCalendar = appState2.app.historyState.earliestCalendarDay
        val selectedCalendar = Calendar.getInstance(timeZone)
        val todayCalendar = Calendar.getInstance(timeZone)
        selectedCalendar.set(selectedDate.getYearValue(), selectedDate.getMonthValue() - 1, selectedDate.getDayOfMonth())
        todayCalendar.set(Date().getYearValue(), Date().getMonthValue() - 1, Date().getDayOfMonth())
        // Skipped when the selected day matches the last computed day, judged by year and day of
        // year.
        if (selectedDay?.get(Calendar.YEAR) == selectedCalendar.get(Calendar.YEAR) &&
            selectedDay?.get(Calendar.DAY_OF_YEAR) == selectedCalendar.get(Calendar.DAY_OF_YEAR)) return
        resetArrows()
        // Forward stays enabled while the selected day is before today, and back while it is after
        // the earliest history day.
        setPreviousRightPress(selectedCalendar < todayCalendar)
        setPreviousLeftPress(selectedCalendar > todaysCalendar)
        selectedDay = selectedCalendar
    }

    // Toggles both arrows so the following calls always apply their state.
    private fun resetArrows() {
        setPreviousLeftPress(true)
        setPreviousRightPress(true)
        setPreviousLeftPress(false)
        setPreviousRightPress(false)
    }

    private fun formatDate(date: Calendar): String {
        return when (dateType) {
            DateType.Month -> {
                // Month mode ignores the date argument; with endIndex 5 and currentIndex 3 this
                // shows the month two before now.
                val todaysDate = Calendar.getInstance().apply { add(Calendar.MONTH, currentIndex - endIndex) }
                todaysDate.toMonthAndYearString()
            }
            DateType.Day -> date.toDayString()
        }
    }

    private fun jumpToHistory(): Boolean {
        // Moves to the last month index, then sets today's date in both history slices and shows
        // the detail screen in its loading state.
        GalbeLiaApp.store.dispatch(HistoryAction.UpdateDisplayIndex(endIndex))
        val today = Calendar.getInstance().time
        val month = today.getMonthValue()
        val year = today.getYearValue()
        val day = today.getDayOfMonth()
        // Month is reduced by one to match Calendar's zero-based months, as in updateDayMode.
        GalbeLiaApp.store.dispatch(HistoryAction.SetMonthAndDayToTime(year, month - 1, day))
        GalbeLiaApp.store.dispatch(SmartSockHistoryAction.UpdateSelectedDate(today))
        GalbeLiaApp.store.dispatch(NavigationAction.ShowHistoryScreen(SleepDetailAction.Loading))
        // True marks the menu click as handled.
        return true
    }

    private fun onPreviousMonthClick(view: View) {
        // No bounds check is done here; the ends rely on updateArrowStates having made the arrow
        // unclickable.
        GalbeLiaApp.store.dispatch(HistoryAction.UpdateDisplayIndex(currentIndex - 1))
    }

    private fun onNextMonthClick(view: View) {
        GalbeLiaApp.store.dispatch(HistoryAction.UpdateDisplayIndex(currentIndex + 1))
    }

    private fun onPreviousDayClick(view: View) {
        moveByDays(-1)
    }

    private fun onNextDayClick(view: View) {
        moveByDays(1)
    }

    private fun onCalendarIconClick(view: View) {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowHistoryScreen(SleepDetailAction.Success))
    }

    private fun onMoreClick(view: View) {
        showOverflowMenu()
    }

    private fun setHistoryHeaderDisplayText(value: String) {
        // The text is written only when it differs, which avoids redundant relayouts on repeated
        // states.
        if (value != binding.selectedDateTextView.text) {
            binding.selectedDateTextView.text = value
            this.displayText = value
        }
    }

    private fun setPreviousLeftPress(value: Boolean) {
        if (value != previousLeftPress) {
            if (value) {
                binding.backArrow.isClickable = true
                binding.backArrow.alpha = 1f
            } else if (!value) {
                binding.backArrow.isClickable = false
                binding.backArrow.alpha = .5f
            }
            previousLeftPress = value
        }
    }

    private fun setPreviousRightPress(value: Boolean) {
        if (value != previousRightPress) {
            if (value) {
                binding.forwardArrow.isClickable = true
                binding.forwardArrow.alpha = 1f
            } else if (!value) {
                binding.forwardArrow.isClickable = false
                binding.forwardArrow.alpha = .5f
            }
            previousRightPress = value
        }
    }

    private fun moveByDays(days: Int) {
        // This uses the default time zone, and add rolls across months, so March 1 minus one day
        // gives the last day of February.
        val newTime = Calendar.getInstance().apply { time = selectedDate }
        newTime.add(Calendar.DAY_OF_MONTH, days)
        // The history slice gets the delta, and the smart sock slice gets the absolute new date.
        GalbeLiaApp.store.dispatch(HistoryAction.MoveDeltaDays(days))
        GalbeLiaApp.store.dispatch(SmartSockHistoryAction.UpdateSelectedDate(calendarToDate(newTime)))
    }

    private fun showOverflowMenu() {
        getContext()?.let { context ->
            val popup = PopupMenu(context, binding.more)
            // The listener is set before showing, so selections are routed to onMenuItemSelected.
            popup.setOnMenuItemClickListener { onMenuItemSelected(it) }
            popup.inflate(R.menu.date_and_title_overview_popup)
            popup.show()
        }
    }

    private fun onMenuItemSelected(item: MenuItem): Boolean {
        // Only the jump item consumes the click; cancel and unknown ids return false.
        return when (item.itemId) {
            R.id.jump -> jumpToHistory()
            R.id.cancel_overview -> false
            else -> false
        }
    }
}
