/*
 * Keeps a ViewPager of one page per history day in step with the history date held in the app
 * store, in both directions. Store updates arrive in newState, are turned into a page index by
 * indexOfDate, with the last page being today, and are applied by setCurrentPage. User swipes
 * arrive in onPageSelected, are turned back into a date counted back from today, and are
 * dispatched as actions. The shared selectedDate field records the last date seen from either
 * side, so an echo of the same date is ignored. The adapter must be set in onStart before
 * indexOfDate reads its count.
 */
package com.galbelia.galbelia.fragments.history

import app.history.HistoryPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBindingFragment
import com.galbelia.owletcore.firebase.objects.daysBetween
import com.galbelia.smartsock.sock.SmartSockHistoryAction
import app.databinding.OverviewPagerBinding
import app.network.getDayOfMonth
import app.network.getMonthValue
import app.network.getYearValue
import app.network.withStartOfDay
import app.state3.AppState2 as AppState
import app.state2.StateSubscriber
import app.util.runOnActivityThread
import java.util.Calendar
import java.util.Date

/**
 * Displays a pager of history days, allowing swipes for each day
 */
class HistoryOverviewPagerFragment : OwletFragment(R.layout.fragment_history_overview_pager), ViewPager.OnPageChangeListener, StateSubscriber<AppState> {

    private val binding by viewBindingFragment(OverviewPagerBinding::bind)

    private lateinit var adapter: HistoryPagerAdapter
    /**
     * Last date seen from either the store or the pager; Date(0) until the first update, so the
     * first comparison always differs.
     */
    private var selectedDate = Date(0)

    companion object {
        fun createInstance(): HistoryOverviewPagerFragment {
            return HistoryOverviewPagerFragment()
        }
        fun newInstance() = HistoryOverviewPagerFragment()
    }

    /**
     * Returns 0 when the date equals selectedDate, and callers treat 0 as "no change"; otherwise
     * it counts back from the last page, so with 31 pages a day three days before today gives 31 -
     * 1 - 3 = 27.
     */
    private fun indexOfDate(selectedCalendarDay: Calendar): Int {
        if (selectedDate.time == selectedCalendarDay.time.time) {
            return 0 // same day
        }

        selectedDate = selectedCalendarDay.time

        // Both ends are moved to the start of their day so the time of day does not change the day
        // count.
        var d1 = selectedCalendarDay
        d1 = withStartOfDay(d1)

        var d2 = Calendar.getInstance()
        d2 = withStartOfDay(d2)

        val result = Math.abs(daysBetween(d1, d2))
        return adapter.count - 1 - result
    }

    override fun newState(state: AppState) {
        val index = indexOfDate(state.app.historyState.selectedCalendarDay)
        if (index == 0) {
            return // unchanged date
        }

        setCurrentPage(index)
    }


    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    /**
     * Maps a page back to a date: position 30 keeps today and position 0 moves 31 - 1 = 30 days
     * back; the time of day from selectedDate is kept.
     */
    override fun onPageSelected(position: Int) {
        val now = Calendar.getInstance()
        val calendar = Calendar.getInstance()
        calendar.time = selectedDate
        calendar.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH))
        calendar.set(Calendar.MONTH, now.get(Calendar.MONTH))
        calendar.set(Calendar.YEAR, now.get(Calendar.YEAR))

        calendar.add(Calendar.DAY_OF_MONTH, -(31 - (position + 1)))

        val newDate = calendar.time
        if (selectedDate.time == newDate.time) {
            return // no new date
        }
        // Set before dispatching, so when newState receives this same date, indexOfDate sees no
        // change and leaves the pager alone.
        selectedDate = newDate

        // Detached while dispatching so that a page change caused by the resulting state update
        // does not call back into this method.
        binding.overviewPager.removeOnPageChangeListener(this)
        GalbeLiaApp.store.dispatch(HistoryAction.SetMonthAndDayToTime(newDate.getYearValue(), newDate.getMonthValue() - 1, newDate.getDayOfMonth()))
        GalbeLiaApp.store.dispatch(SmartSockHistoryAction.UpdateSelectedDate(newDate))
        binding.overviewPager.addOnPageChangeListener(this)
    }


    override fun onStart() {
        super.onStart()

        // A new adapter is built on each start.
        adapter = HistoryPagerAdapter(childFragmentManager)
        binding.overviewPager.adapter = adapter

        binding.overviewPager.addOnPageChangeListener(this)

        GalbeLiaApp.store.subscribe(this)

        val index = indexOfDate((GalbeLiaApp.store.state as AppState).app.historyState.selectedCalendarDay)
        // Only indexes above 0 move the pager, matching newState's use of 0 as "unchanged".
        if (index > 0) {
            setCurrentPage(index)
        }
    }

    override fun onStop() {
        GalbeLiaApp.store.unsubscribe(this)
        super.onStop()
    }

    /**
     * Without detaching, the programmatic setCurrentItem would reach onPageSelected and dispatch
     * the date again.
     */
    private fun setCurrentPage(index: Int) = runOnActivityThread {
        binding.overviewPager.removeOnPageChangeListener(this)

        binding.overviewPager.setCurrentItem(index)
        binding.overviewPager.addOnPageChangeListener(this)
    }

}
