/*
 * Hosts the history calendar as a pager of month pages, with pull-to-refresh and a monitoree
 * switcher, and keeps the shown page in step with the store's calendar display index. Page swipes
 * dispatch the new index and selected month. Store updates move the pager to the stored index,
 * react to a change of selected monitoree and end the refresh spinner. onStart rebuilds the pager
 * each time, publishes the last page index and the current page, then subscribes; onStop
 * unsubscribes.
 */
package com.galbelia.galbelia.fragments.calendar

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import app.calendar.CalendarPagerAdapter as CalendarFragmentPagerAdapter
import app.databinding.CalendarPagerBinding as FragmentCalendarViewPagerBinding
import app.navigation.SleepDetailAction
import app.network.monthsBetween
import app.state2.StateSubscriber
import app.state.AppReducer.getChildMonitorees
import app.state3.AppState2 as AppState
import app.ui.adapters.BabySwitchAdapter
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.history.HistoryAction
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.smartsock.sock.SmartSockHistoryAction
import java.util.Calendar

class CalendarViewPagerFragment : OwletFragment(R.layout.fragment_calendar_view_pager), StateSubscriber<AppState> {
    private val binding by viewBindingFragment(FragmentCalendarViewPagerBinding::bind)
    private var pagerAdapter: CalendarFragmentPagerAdapter? = null
    private var monitoree: Reference.Monitoree? = null
    private var lastPageIndex = 0
    private var currentPage = 0
    private var refreshPending = false

    /**
     * Turns pull-to-refresh off while the pager is being dragged, so a horizontal swipe does not
     * start a refresh, and turns it back on for every other scroll state.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                binding.swipeRefresh.isEnabled = false
            } else {
                binding.swipeRefresh.isEnabled = true
            }
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageSelected(position: Int) {
            currentPage = position
            GalbeLiaApp.store.apply {
                dispatch(HistoryAction.UpdateDisplayIndex(currentPage))
                // The store's state is read after the index dispatch, so the month sent comes from
                // the state as that dispatch left it.
                dispatch(SmartSockHistoryAction.UpdateSelectedMonth(state.app.historyState.selectedMonthAndYearDate))
            }
        }
    }

    private fun updateTabVisibility() {
        val numChildren = getChildMonitorees(GalbeLiaApp.store.state.core.user).size
        // Hides the switcher when there is at most one child monitoree.
        if (numChildren <= 1) binding.babySwitcher.visibility = View.GONE
    }

    private fun dispatchSelectedDate() {
        pagerAdapter?.let { adapter ->
            val todayCalendarDate = adapter.baseDate.clone() as Calendar
            todayCalendarDate.add(Calendar.MONTH, currentPage)
            GalbeLiaApp.store.dispatch(SmartSockHistoryAction.UpdateSelectedDate(todayCalendarDate.time))
        }
    }

    private fun setupPager() {
        binding.calendarPager.apply {
            adapter = CalendarFragmentPagerAdapter(childFragmentManager)
            pagerAdapter = adapter as CalendarFragmentPagerAdapter
            pageMargin = 5
            // Index of the final page, published to the store in onStart as the display end index.
            lastPageIndex = pagerAdapter!!.count - 1
            setPageMarginDrawable(R.color.divider_line)
            addOnPageChangeListener(pageChangeListener)

            // Opens on the selected day's month: monthsBetween counts both end months (the page
            // count), so that month's index is one less.
            currentItem = GalbeLiaApp.store.state.app.historyState.let {
                it.selectedCalendarDay.monthsBetween(it.firstCalendarDay) - 1
            }

            binding.swipeRefresh.setOnRefreshListener { onRefresh() }
            binding.swipeRefresh.setColorSchemeColors(resources.getColor(R.color.mint_dark))
            binding.swipeRefresh.setProgressBackgroundColorSchemeColor(resources.getColor(R.color.primary_background))
            binding.babySwitcher.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                adapter = BabySwitchAdapter()
            }
        }
    }

    private fun onRefresh() {
        // The flag lets newState stop the spinner once history is no longer refreshing; it is set
        // first, as the answer can come within the dispatch.
        refreshPending = true
        GalbeLiaApp.store.dispatch(SmartSockHistoryAction.RefreshSmartSockHistory)
    }

    override fun newState(state: AppState) {
        val historyState = state.app.historyState
        binding.apply {
            val currentIndex = historyState.calendarDisplayIndex.index
            // Moves the pager, with animation, only when the stored index differs from the page
            // shown, so an index this fragment dispatched itself does not move it again.
            if (currentPage != currentIndex) calendarPager.setCurrentItem(currentIndex, true)

            val newMonitoree = state.app.monitoreeState.selectedMonitoree
            // Compares by id, so a new reference to the same monitoree does not count as a change;
            // a real change shows the history screen with a success action.
            if (monitoree?.id != newMonitoree?.id) {
                monitoree = newMonitoree
                GalbeLiaApp.store.dispatch(NavigationAction.ShowHistoryScreen(SleepDetailAction.Success))
            }

            // Stops the spinner only after a refresh started here and once the sock history no
            // longer needs a refresh.
            if (refreshPending && !state.sock.smartSockHistoryState.needsRefresh) {
                swipeRefresh.isRefreshing = false
                refreshPending = false
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The pager and its adapter are created again on every start, so lastPageIndex is current
        // before it is dispatched.
        setupPager()
        GalbeLiaApp.store.apply {
            dispatch(HistoryAction.UpdateCalendarDisplayEndIndex(lastPageIndex))
            dispatch(HistoryAction.UpdateDisplayIndex(currentPage))
            updateTabVisibility()
            // Stored before subscribing so the first newState sees the same monitoree id and does
            // not dispatch ShowHistoryScreen.
            monitoree = state.app.monitoreeState.selectedMonitoree
            subscribe(this@CalendarViewPagerFragment)
        }

        // Runs after subscribing, with the page index as it stands after setupPager.
        dispatchSelectedDate()
    }

    override fun onStop() {
        GalbeLiaApp.store.unsubscribe(this)
        super.onStop()
    }

    override fun onBackPressed(): Boolean {
        // Back returns to the history screen with an empty detail action, the same as in each
        // month page.
        GalbeLiaApp.store.dispatch(NavigationAction.ShowHistoryScreen(SleepDetailAction.Empty))
        return true
    }

    companion object {
        @JvmStatic
        fun newInstance() = CalendarViewPagerFragment()
    }
}
