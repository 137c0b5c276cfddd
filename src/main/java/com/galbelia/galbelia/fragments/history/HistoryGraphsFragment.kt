/*
 * Shows a history screen with sleep, oxygen and heart-rate timelines plus two time rulers, and
 * keeps all five scrolled together. The timeline the user drags or taps becomes the leader. Its
 * scroll listener copies each scroll step to the others, turns pixels into minutes to shift the
 * shared history time, and then refills the three headers from the store. Starting the fragment
 * subscribes it to the store, dispatches CreateHistory and builds the recyclers in a post;
 * stopping it unsubscribes and removes the listeners and adapters. Store updates can trigger a
 * half-page swipe of the heart graph and end the pull-to-refresh spinner.
 */
package com.galbelia.galbelia.fragments.history

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.HistoryTimelinesBinding as FragmentHistoryGraphsBinding
import app.history.VitalType as GraphTypeEnum
import app.history.HistoryTimeAdjuster
import app.history.PickerSelection
import app.history.TimeRange
import app.history.GraphAdapter as TimelineAdapter
import app.network.toCalendarDate
import app.navigation.SleepDetailAction
import app.state3.AppState
import app.state3.AppState2 as RootState
import app.state2.StateSubscriber
import app.util.getHeartRateEvents
import app.util.getHeartRateStatus
import app.util.getLowOxygenEvents
import app.util.getLowOxygenStatus
import app.util.getSleepStateText
import app.util.runOnActivityThread
import app.util.safePost
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.ui.HistoryRecyclerView
import com.galbelia.galbelia.utils.viewBindingFragment
import com.galbelia.smartsock.sock.SmartSockHistoryAction

/**
 * Receives store updates as a StateSubscriber, and receives timeline taps through
 * onGraphTypeSelected.
 */
class HistoryGraphsFragment : OwletFragment(R.layout.fragment_history_graphs), StateSubscriber<RootState>,
    HistoryRecyclerView.OnTapListener {
    private val binding: FragmentHistoryGraphsBinding by viewBindingFragment(FragmentHistoryGraphsBinding::bind)

    /**
     * The leading timeline. Only the listener whose recycler tag equals this value passes its
     * scroll on to the others.
     */
    private var graphType = GraphTypeEnum.SLEEP // start at sleep

    /**
     * Scroll distance left over after converting pixels into whole minutes, carried into the next scroll
     * so fractional pixels are not lost
     */
    private var scrollRemainder = 0f

    /**
     * The last picker selection handled, so repeated store states with the same selection do not
     * scroll the heart graph again.
     */
    private var swipeDirection: PickerSelection = PickerSelection.UNKNOWN

    /**
     * Set by pull-to-refresh and cleared in newState once the sock history no longer needs a
     * refresh.
     */
    private var refreshRequested = false

    /**
     * Dragging the heart timeline makes it the leader. Its scroll is then copied to the other four
     * lists.
     */
    private val heartScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                graphType = recyclerView.tag as GraphTypeEnum
                stopOtherScrolls()
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // The tag check stops a feedback loop. scrollBy on the followers fires their own
            // onScrolled, but their tags differ from graphType, so they do not copy the scroll
            // back or shift the time a second time.
            if (recyclerView.tag == graphType) {
                computeScrollDelta(recyclerView, dx)
                binding.numberTimelineBottom.scrollBy(dx, dy)
                binding.numberTimelineTop.scrollBy(dx, dy)
                binding.oxygenTimeline.scrollBy(dx, dy)
                binding.sleepTimeline.scrollBy(dx, dy)
            }
        }
    }

    /**
     * Same as the heart listener, with the oxygen timeline leading.
     */
    private val oxygenScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                graphType = recyclerView.tag as GraphTypeEnum
                stopOtherScrolls()
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (recyclerView.tag == graphType) {
                computeScrollDelta(recyclerView, dx)
                binding.numberTimelineBottom.scrollBy(dx, dy)
                binding.numberTimelineTop.scrollBy(dx, dy)
                binding.heartRateTimeline.scrollBy(dx, dy)
                binding.sleepTimeline.scrollBy(dx, dy)
            }
        }
    }

    /**
     * Same as the heart listener, with the sleep timeline leading.
     */
    private val sleepScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                graphType = recyclerView.tag as GraphTypeEnum
                stopOtherScrolls()
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (recyclerView.tag == graphType) {
                computeScrollDelta(recyclerView, dx)
                binding.numberTimelineBottom.scrollBy(dx, dy)
                binding.numberTimelineTop.scrollBy(dx, dy)
                binding.oxygenTimeline.scrollBy(dx, dy)
                binding.heartRateTimeline.scrollBy(dx, dy)
            }
        }
    }

    /**
     * Gets the minute scale from the leading list's visible items and passes it to
     * applyScrollDelta. The !! calls require both visible positions to have laid-out views.
     */
    private fun computeScrollDelta(v: RecyclerView, dx: Int) {
        if (dx == 0) {
            return
        }
        val llm = v.layoutManager as LinearLayoutManager
        val firstVis = llm.findFirstVisibleItemPosition()
        val lastVis = llm.findLastVisibleItemPosition()

        val firstChild = llm.findViewByPosition(firstVis)!!
        val lastChild = llm.findViewByPosition(lastVis)!!

        val adapter = v.adapter as TimelineAdapter
        val midScreen = llm.width / 2

        // Convert pixels into minutes using the visible child on the matching side of the screen's middle
        // and the duration of the item next to it
        if (firstChild.x >= midScreen) {
            // For an edge position of 0 the index is clamped to 0 rather than -1, so the item's
            // own duration is used.
            applyScrollDelta(dx, lastChild.measuredWidth, adapter.items[(lastVis - 1).coerceAtLeast(0)].calendarDate.durationMinutes)
        } else {
            applyScrollDelta(dx, firstChild.measuredWidth, adapter.items[(firstVis - 1).coerceAtLeast(0)].calendarDate.durationMinutes)
        }
    }

    /**
     * Adds the leftover fraction to the new scroll and shifts the time by whole minutes only.
     * Example: width 300 and 60 minutes give 5 px per minute; a scroll of 12 gives 2 minutes with
     * 2 left over, and a next scroll of 3 makes 5, which is 1 minute with 0 left over. A scroll of
     * -7 gives -1 minute and keeps -2, because toInt and % keep the sign.
     */
    private fun applyScrollDelta(scroll: Int, width: Int, minutes: Float) {
        if (scroll == 0) {
            return
        }
        val minuteWidth = width / minutes
        val accumulatedScroll = scroll.toFloat() + scrollRemainder
        val minutesToAdjust = (accumulatedScroll / minuteWidth).toInt()

        HistoryTimeAdjuster.shiftCurrentTime(minutesToAdjust)
        scrollRemainder = accumulatedScroll % minuteWidth
        // Runs after every non-zero scroll, even when no whole minute was shifted.
        bindGraphData()
    }

    /**
     * Called on a tap on any timeline. It makes that timeline the leader and halts flings on the
     * others, so the old leader stops driving the time.
     */
    override fun onGraphTypeSelected(graphTypeEnum: GraphTypeEnum) {
        graphType = graphTypeEnum
        stopOtherScrolls()
    }

    /**
     * Only the two non-leading vital timelines are stopped. The time rulers only follow, and TIME
     * or any other type stops nothing.
     */
    private fun stopOtherScrolls() {
        when (graphType) {
            GraphTypeEnum.SLEEP -> {
                binding.heartRateTimeline.stopScroll()
                binding.oxygenTimeline.stopScroll()
            }
            GraphTypeEnum.OXYGEN -> {
                binding.heartRateTimeline.stopScroll()
                binding.sleepTimeline.stopScroll()
            }
            GraphTypeEnum.HEART -> {
                binding.sleepTimeline.stopScroll()
                binding.oxygenTimeline.stopScroll()
            }
            else -> {
                // do nothing
            }
        }
    }

    /**
     * Subscribes before dispatching CreateHistory so the fragment sees the resulting state. The
     * recyclers are built inside safePost from the store state as it is when the post runs.
     */
    override fun onStart() {
        super.onStart()
        val store = GalbeLiaApp.store
        store.subscribe(this)
        binding.refreshLayout.setOnRefreshListener {
            refreshHistory()
        }
        binding.refreshLayout.setColorSchemeColors(resources.getColor(R.color.mint_dark))
        binding.refreshLayout.setProgressBackgroundColorSchemeColor(resources.getColor(R.color.primary_background))
        store.dispatch(HistoryAction.CreateHistory())
        safePost {
            setupRecyclers((store.state as RootState).app)
        }
    }

    /**
     * Listeners and adapters are removed here because setupRecyclers adds them again on every
     * start. Without this, a restart would stack duplicate scroll listeners on each timeline.
     */
    override fun onStop() {
        GalbeLiaApp.store.unsubscribe(this)
        binding.oxygenTimeline.removeOnScrollListener(oxygenScrollListener)
        binding.oxygenTimeline.adapter = null
        binding.heartRateTimeline.removeOnScrollListener(heartScrollListener)
        binding.heartRateTimeline.adapter = null
        binding.sleepTimeline.removeOnScrollListener(sleepScrollListener)
        binding.sleepTimeline.adapter = null
        super.onStop()
    }

    override fun newState(state: RootState) {
        // The swipe is handled on the activity thread; only a change in picker selection has any
        // effect.
        runOnActivityThread {
            handleSwipeDirection(state.app.historyState.pickerState.pickerSelection)
        }
        // The spinner stops only after this fragment asked for a refresh and the sock history no
        // longer needs one. The flag is cleared on the same thread that hides the spinner.
        if (refreshRequested && !state.sock.smartSockHistoryState.needsRefresh) {
            runOnActivityThread {
                binding.refreshLayout.isRefreshing = false
                refreshRequested = false
            }
        }
    }

    /**
     * Each of the five recyclers gets its own adapter over the same timeline items, with a
     * horizontal layout in reverse order. The tag lets the listeners tell which list leads. The
     * two rulers get no scroll listener, so they only follow. The headers are filled once at the
     * end.
     */
    private fun setupRecyclers(state: AppState) {
        with(binding) {
            sleepTimeline.layoutManager = LinearLayoutManager(sleepTimeline.context, LinearLayoutManager.HORIZONTAL, true)
            sleepTimeline.adapter = TimelineAdapter(state.historyState.timeline.items, GraphTypeEnum.SLEEP)
            sleepTimeline.tag = GraphTypeEnum.SLEEP
            sleepTimeline.scrollToState(state)
            sleepTimeline.addOnScrollListener(sleepScrollListener)
            sleepTimeline.setOnTapListener(this@HistoryGraphsFragment)

            oxygenTimeline.layoutManager = LinearLayoutManager(oxygenTimeline.context, LinearLayoutManager.HORIZONTAL, true)
            oxygenTimeline.adapter = TimelineAdapter(state.historyState.timeline.items, GraphTypeEnum.OXYGEN)
            oxygenTimeline.tag = GraphTypeEnum.OXYGEN
            oxygenTimeline.scrollToState(state)
            oxygenTimeline.addOnScrollListener(oxygenScrollListener)
            oxygenTimeline.setOnTapListener(this@HistoryGraphsFragment)

            heartRateTimeline.layoutManager = LinearLayoutManager(heartRateTimeline.context, LinearLayoutManager.HORIZONTAL, true)
            heartRateTimeline.adapter = TimelineAdapter(state.historyState.timeline.items, GraphTypeEnum.HEART)
            heartRateTimeline.tag = GraphTypeEnum.HEART
            heartRateTimeline.scrollToState(state)
            heartRateTimeline.addOnScrollListener(heartScrollListener)
            heartRateTimeline.setOnTapListener(this@HistoryGraphsFragment)

            numberTimelineBottom.layoutManager = LinearLayoutManager(numberTimelineBottom.context, LinearLayoutManager.HORIZONTAL, true)
            numberTimelineBottom.adapter = TimelineAdapter(state.historyState.timeline.items, GraphTypeEnum.TIME)
            numberTimelineBottom.tag = GraphTypeEnum.TIME
            numberTimelineBottom.scrollToState(state)
            numberTimelineBottom.setOnTapListener(this@HistoryGraphsFragment)

            numberTimelineTop.layoutManager = LinearLayoutManager(numberTimelineTop.context, LinearLayoutManager.HORIZONTAL, true)
            numberTimelineTop.adapter = TimelineAdapter(state.historyState.timeline.items, GraphTypeEnum.TIME)
            numberTimelineTop.tag = GraphTypeEnum.TIME
            numberTimelineTop.scrollToState(state)
            numberTimelineTop.setOnTapListener(this@HistoryGraphsFragment)
        }
        bindGraphData()
    }

    /**
     * Reads the selected day, monitoree and user from the store. It fetches twelve-hour alert
     * status and events for heart rate and oxygen, builds plot points from the sock history, and
     * shows the latest point near the selected time in each header.
     */
    private fun bindGraphData() {
        val store = GalbeLiaApp.store
        val selectedCalendarDay = (store.state as RootState).app.historyState.selectedCalendarDay
        val selectedMonitoree = (store.state as RootState).app.navigationState.selectedMonitoree
        val personal = (store.state as RootState).core.user

        val heartRateStatusAlert = getHeartRateStatus(personal, TimeRange.TWELVE_HOUR, selectedCalendarDay.time, selectedMonitoree)
        val heartRateEvents = getHeartRateEvents(personal, TimeRange.TWELVE_HOUR, selectedCalendarDay.time, selectedMonitoree)
        val heartPlotPoints = (store.state as RootState).sock.smartSockHistoryState.getVitalAlerts(selectedCalendarDay.toCalendarDate(), heartRateEvents)

        val oxygenStatusAlert = getLowOxygenStatus(personal, TimeRange.TWELVE_HOUR, selectedCalendarDay.time, selectedMonitoree)
        val lowOxygenEvents = getLowOxygenEvents(personal, TimeRange.TWELVE_HOUR, selectedCalendarDay.time, selectedMonitoree)
        val oxygenPlotPoints = (store.state as RootState).sock.smartSockHistoryState.getVitalAlertsByLevel(selectedCalendarDay.toCalendarDate(), lowOxygenEvents)

        val sleepStates = (store.state as RootState).sock.smartSockHistoryState.getSleepStatePoints(selectedCalendarDay.toCalendarDate())

        // Milliseconds to whole seconds, to compare with timeWindowStartTime.
        val calendarDateSeconds = (selectedCalendarDay.time.time / 1000).toInt()
        // Latest entry that started within the 600 seconds up to the selected time
        val sleepState = sleepStates?.filter {
            it.timeWindowStartTime in calendarDateSeconds - 600..calendarDateSeconds
        }?.lastOrNull()

        // Example: with points starting at T-700, T-300 and T-100 seconds, the filter keeps the
        // last two, and lastOrNull picks T-100. With no match, or no plot points at all, the value
        // is null.
        val heartState = heartPlotPoints?.filter {
            it.timeWindowStartTime in calendarDateSeconds - 600..calendarDateSeconds
        }?.lastOrNull()

        val oxygenState = oxygenPlotPoints?.filter {
            it.timeWindowStartTime in calendarDateSeconds - 600..calendarDateSeconds
        }?.lastOrNull()

        // Header views are changed on the activity thread. A missing sleep state shows the dash
        // string, while the heart and oxygen headers receive null.
        runOnActivityThread {
            binding.heartRateHeader.alertPresent = heartRateStatusAlert

            binding.heartRateHeader.heartValue = heartState?.valueToPlot

            binding.oxygenHeader.alertPresent = oxygenStatusAlert

            binding.oxygenHeader.oxygenValue = oxygenState?.valueToPlot

            binding.sleepHeader.setSleepText(sleepState?.getSleepStateText(requireContext()) ?: requireContext().resources.getString(R.string.dash))
        }
    }

    /**
     * Makes the heart timeline the leader before scrolling it, so its own listener copies the
     * half-page scroll and shifts the time.
     */
    private fun showHeartGraphFromLeft() {
        graphType = GraphTypeEnum.HEART
        stopOtherScrolls()
        binding.heartRateTimeline.scrollBackByPages(.5f)
    }

    /**
     * The same as showHeartGraphFromLeft, scrolling half a page forward instead of back.
     */
    private fun showHeartGraphFromRight() {
        graphType = GraphTypeEnum.HEART
        stopOtherScrolls()
        binding.heartRateTimeline.scrollForwardByPages(.5f)
    }

    /**
     * Acts only on a change of selection. Any selection other than LEFT or RIGHT is just recorded,
     * so a later LEFT or RIGHT counts as a new change.
     */
    private fun handleSwipeDirection(direction: PickerSelection) {
        if (swipeDirection != direction) {
            when (direction) {
                PickerSelection.LEFT -> showHeartGraphFromLeft()
                PickerSelection.RIGHT -> showHeartGraphFromRight()
                else -> {
                    // do nothing
                }
            }
            swipeDirection = direction
        }
    }

    /**
     * The flag is set before dispatching, so newState can end the spinner once the refresh has
     * finished.
     */
    private fun refreshHistory() {
        refreshRequested = true
        GalbeLiaApp.store.dispatch(SmartSockHistoryAction.RefreshSmartSockHistory)
    }

    /**
     * Returns to the history screen with an empty sleep-detail action, and returns true to mark
     * the back press as handled.
     */
    override fun onBackPressed(): Boolean {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowHistoryScreen(SleepDetailAction.Empty))
        return true
    }

    companion object {
        @JvmStatic
        fun newInstance(): HistoryGraphsFragment {
            return HistoryGraphsFragment()
        }
    }
}
