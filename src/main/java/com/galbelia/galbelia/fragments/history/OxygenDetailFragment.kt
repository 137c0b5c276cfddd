/*
 * Shows oxygen history for the point in time held by the store's history calendar: three
 * horizontal timelines scrolled in step, level labels, alert limits, the ten-minute value and a
 * text readout. onStart subscribes to the store, dispatches history actions, builds the timelines
 * and loads data, and onStop unsubscribes and writes the calendar back to the store. Each newState
 * recomputes the min/max/average summary and relabels the levels, which schedules loadDayData.
 * Scrolling the graph turns pixel offsets into minutes for HistoryTimeAdjuster and reloads.
 * alertState, the limits and pendingOffset carry over between those calls.
 */
package com.galbelia.galbelia.fragments.history

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.state3.AppState
import app.state3.AppState2
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import app.databinding.OxygenDetailBinding as FragmentOxygenDetailBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.ui.ChartPalette
import com.galbelia.galbelia.utils.viewBindingFragment
import com.galbelia.smartsock.sock.SmartSockHistoryAction
import app.network.dateToCalendarDate
import app.network.toCalendarDate
import app.history.HistoryTimeAdjuster
import app.history.PickerSelection
import app.history.TimeRange
import app.history.VitalType
import app.history.GraphAdapter as TimelineAdapter
import app.navigation.SleepDetailAction
import app.navigation.SleepStatusState
import sock.state.AlertType
import sock.state.AlertTypeWithDate
import sock.state.DateAndMaxMinAvgValues as DateAndMinMaxAverages
import app.state2.StateSubscriber
import util.clamp
import app.util.getLowOxygenEvents
import app.util.getLowOxygenStatus
import app.prilenix.Empty
import app.prilenix.Unloaded
import app.prilenix.VitalsInterval
import app.prilenix.VitalsResult
import app.prilenix.VitalsSummary
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

class OxygenDetailFragment : OwletFragment(R.layout.fragment_oxygen_detail), StateSubscriber<AppState2> {

    private val binding: FragmentOxygenDetailBinding by viewBindingFragment(FragmentOxygenDetailBinding::bind)

    private val scope: CoroutineScope

    /**
     * Set in newState and read by progress and getMaxMinAvg, so both see the summary from the most
     * recent state.
     */
    private var maxMinAvg: DateAndMinMaxAverages? = null

    /**
     * The result of clamp() on minAverage is kept within 0..80, and a null anywhere gives 80; for
     * example, a clamped value of 92 yields 80 and one of 70 yields 70.
     */
    val progress: Int
        get() = maxMinAvg?.minAverage?.clamp()?.coerceAtMost(80)?.coerceAtLeast(0) ?: 80

    /**
     * Starts as NONE, and loadDayData compares against it so the hourly breakout reloads only when
     * the status changes.
     */
    private var alertState: AlertTypeWithDate = AlertTypeWithDate(AlertType.NONE, Date())

    /**
     * Filled by loadAlertLimits from the vitals summary and pushed to avgHighLowView; both may
     * stay null when the summary has no values.
     */
    private var highLimit: Int? = null
    private var lowLimit: Int? = null

    /**
     * Parent of scope; cancelling it in onDestroy stops the pending timeline setup.
     */
    private val job = Job()

    /**
     * Raised by a pull-to-refresh and cleared in newState once the store no longer needs a
     * refresh, which also hides the spinner.
     */
    private var refreshRequested = false

    /**
     * Remembers the last picker selection so that repeated states with the same selection scroll
     * the graph only once.
     */
    private var swipeDirection: PickerSelection = PickerSelection.UNKNOWN

    init { scope = CoroutineScope(Dispatchers.Main + job) }

    /**
     * Read from the store on every access and never cached, so each use sees the current history
     * calendar.
     */
    private val calendar: Calendar
        get() = (GalbeLiaApp.store.state as AppState2).app.historyState.calendar

    /**
     * All three lists share the same items in a reversed horizontal layout. Only the graph gets
     * the scroll listener; the two number rows follow it through scrollBy.
     */
    private fun setupTimelines(state: AppState) {
        with(binding) {
            with(graphRecyclerView) {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true)
                adapter = TimelineAdapter(state.historyState.dailyHistory.items, VitalType.OXYGEN)
                tag = VitalType.OXYGEN
                scrollToState(state)
                addOnScrollListener(scrollListener)
            }
            with(numberTimeline) {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true)
                adapter = TimelineAdapter(state.historyState.dailyHistory.items, VitalType.TIME)
                tag = VitalType.TIME
                scrollToState(state)
            }
            with(numberTimelineBottom) {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true)
                adapter = TimelineAdapter(state.historyState.dailyHistory.items, VitalType.TIME)
                tag = VitalType.TIME
                scrollToState(state)
            }
        }
    }

    /**
     * Pixel remainder smaller than one minute, carried between scroll events so slow drags still
     * add up to whole minutes.
     */
    private var pendingOffset = 0f

    /**
     * With totalWidth 600 and totalMinutes 60 there are 10 px per minute: an offset of 25 shifts 2
     * minutes and keeps 5, and a later offset of 7 makes 12, shifting 1 and keeping 2. Negative
     * offsets truncate toward zero and keep their sign, so -25 gives -2 and -5. Every non-zero
     * offset also reloads the day data.
     */
    private fun advanceOffset(offset: Int, totalWidth: Int, totalMinutes: Float) {
        if (offset == 0) return
        val pxPerMinute = totalWidth / totalMinutes
        val newOffset = offset + pendingOffset
        val minutes = (newOffset / pxPerMinute).toInt()
        val overflow = newOffset % pxPerMinute
        HistoryTimeAdjuster.shiftCurrentTime(minutes)
        pendingOffset = overflow
        loadDayData()
    }

    /**
     * Picks a reference item: if the first visible view starts at or past half the width, the last
     * visible view's width is used with the minutes of the item before it. Otherwise the first
     * visible view is used, with the index floored at 0.
     */
    private fun onTimelineScrolled(recyclerView: RecyclerView, offset: Int) {
        if (offset == 0) return

        with(recyclerView.layoutManager as LinearLayoutManager) {
            val firstVisibleItemPosition = findFirstVisibleItemPosition()
            val lastVisibleItemPosition = findLastVisibleItemPosition()
            val startView = findViewByPosition(firstVisibleItemPosition)!!
            val endView = findViewByPosition(lastVisibleItemPosition)!!

            with(recyclerView.adapter as TimelineAdapter) {
                if (startView.x >= width / 2) {
                    val totalWidth = endView.measuredWidth
                    advanceOffset(offset, totalWidth, items[(lastVisibleItemPosition - 1).coerceAtLeast(0)].calendarDate.minutes)
                } else {
                    val totalWidth = startView.measuredWidth
                    advanceOffset(offset, totalWidth, items[(firstVisibleItemPosition - 1).coerceAtLeast(0)].calendarDate.minutes)
                }
            }
        }
    }

    /**
     * Passes each horizontal delta on to both number rows so they stay aligned with the graph.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            onTimelineScrolled(recyclerView, dx)
            binding.numberTimeline.scrollBy(dx, 0)
            binding.numberTimelineBottom.scrollBy(dx, 0)
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Reloads the hourly breakout only when scrolling stops, not on every frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) binding.hourlyBreakout.loadData(calendar)
        }
    }

    /**
     * The vertical range.
     */
    private fun updateLevelLabels(level: Int) {
        // Splits the span from the clamped level up to 100 into four steps; if clamp gives 80, the
        // offset is 5 and the labels read 100, 95, 90, 85 and 80.
        val offset = (100 - level.clamp()) / 4.0
        lifecycleScope.launch {
            with(binding) {
                range5.text = (100).toString()
                range4.text = (100 - offset).roundToInt().toString()
                range3.text = (100 - offset * 2).roundToInt().toString()
                range2.text = (100 - offset * 3).roundToInt().toString()
                range1.text = (100 - offset * 4).roundToInt().toString()
            }
            loadDayData()
        }
    }

    /**
     * Any result other than Success falls back to an empty VitalsSummary. The side with an alert
     * uses the extreme value and the other side the rounded average. Alert types not listed leave
     * the earlier limits unchanged.
     */
    private fun loadAlertLimits() {
        val vitalsSummary: VitalsSummary =
            (GalbeLiaApp.store.state as AppState2).sock.sockHistory.getVitalsState(calendar.toCalendarDate()).let {
                when (it) {
                    is VitalsResult.Success -> it.vitalsOxygenSummary
                    is VitalsResult.Error, VitalsResult.Idle, Unloaded, VitalsResult.Empty, Empty -> VitalsSummary()
                }
            }

        when (alertState.alertType) {
            AlertType.HIGH -> {
                lowLimit = vitalsSummary.minAverage?.roundToInt()
                highLimit = vitalsSummary.max
            }
            AlertType.LOW -> {
                lowLimit = vitalsSummary.min
                highLimit = vitalsSummary.maxAverage?.roundToInt()
            }
            AlertType.NONE -> {
                lowLimit = vitalsSummary.minAverage?.roundToInt()
                highLimit = vitalsSummary.maxAverage?.roundToInt()
            }
            AlertType.HIGH_AND_LOW -> {
                lowLimit = vitalsSummary.min
                highLimit = vitalsSummary.max
            }
            else -> {}
        }
    }

    /**
     * Handles the swipe first, then replaces the summary and relabels the levels, which in turn
     * reloads the day data.
     */
    override fun newState(state: AppState2) {
        onSwipeDirection(state.app.historyState.pickerState.pickerSelection)
        val newMaxMinAvg = (GalbeLiaApp.store.state as AppState2).sock.sockHistory.getVitalSummary(calendar.time.dateToCalendarDate(), app.prilenix.VitalType.Oxygen)
        maxMinAvg = newMaxMinAvg

        updateLevelLabels(progress)

        // The spinner stops only for a refresh this screen started, once the store reports that no
        // refresh is still needed.
        if (refreshRequested && !state.sock.sockHistory.isNeedsRefresh) {
            binding.swipeRefresh.isRefreshing = false
            refreshRequested = false
        }
    }

    override fun onDestroy() {
        job.cancel()
        super.onDestroy()
    }

    /**
     * Subscribes before dispatching, so the states produced by these actions reach newState.
     */
    override fun onStart() {
        super.onStart()
        with(GalbeLiaApp.store) {
            subscribe(this@OxygenDetailFragment)
            // setup dismissal
            binding.upNavigation.setOnClickListener {
                onBackPressed()
            }

            binding.oxygenInfoDot.setOnClickListener {
                GalbeLiaApp.store.dispatch(
                    NavigationAction.ShowInfoNavigationAction(SleepStatusState.Idle)
                )
            }

            dispatch(HistoryAction.RetrieveHistory()) as AppState2
            // set up refresh
            binding.swipeRefresh.setOnRefreshListener {
                refreshRequested = true
                dispatch(SmartSockHistoryAction.RefreshSmartSockHistory)
            }
            binding.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.mint_dark))
            binding.swipeRefresh.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(requireContext(), R.color.primary_background))

            dispatch(HistoryAction.CreateHistory())
            // Queued on the main dispatcher rather than run inline, so the timelines are built
            // after onStart's other dispatches.
            scope.launch {
                setupTimelines((GalbeLiaApp.store.state as AppState2).app)
            }
            loadDayData()
        }
    }

    /**
     * Unsubscribes first so no newState arrives while the graph is torn down, then stores the
     * browsed calendar back in the store.
     */
    override fun onStop() {
        GalbeLiaApp.store.run {
            unsubscribe(this@OxygenDetailFragment)
            super.onStop()
            dispatch(HistoryAction.UpdateCurrentTime(calendar))
            with(binding.graphRecyclerView) {
                removeOnScrollListener(scrollListener)
                adapter = null
            }
        }
    }

    /**
     * Fetches the low-oxygen status and events on the IO dispatcher, then switches to Main for all
     * reads of the binding and updates.
     */
    private fun loadDayData(): Job {
        return lifecycleScope.launch(Dispatchers.IO) {
            val state: AppState2 = GalbeLiaApp.store.state as AppState2
            val alertState: AlertTypeWithDate = getLowOxygenStatus(state.core.user, TimeRange.TWELVE_HOUR, calendar.time, state.app.navigationState.selectedMonitoree)
            val alertData: List<AlertTypeWithDate> = getLowOxygenEvents(state.core.user, TimeRange.TWELVE_HOUR, calendar.time, state.app.navigationState.selectedMonitoree)

            withContext(Dispatchers.Main) {
                if (this@OxygenDetailFragment.alertState != alertState) {
                    this@OxygenDetailFragment.alertState = alertState
                    binding.avgHighLowView.alertPresent = alertState
                    binding.hourlyBreakout.loadData(calendar)
                }

                val sockHistory = (GalbeLiaApp.store.state as AppState2).sock.sockHistory
                val alertLevels = sockHistory.getVitalAlertsByLevel(calendar.toCalendarDate(), alertData)
                val current = sockHistory.getVitalValue(calendar, app.prilenix.VitalType.Oxygen, VitalsInterval.TenMinuteVitals)
                val timeInSeconds = calendar.time.time / 1000

                // Keeps the last alert window that started in the ten minutes up to now; at
                // 1,000,000 s that means starts between 999,400 and 1,000,000.
                val currentAlert = alertLevels?.filter {
                    timeInSeconds - 60 * 10 <= it.timeWindowStartTime && it.timeWindowStartTime <= timeInSeconds
                }?.lastOrNull()

                // Must come after the alertState update above, because the limits chosen depend on
                // the current alert type.
                loadAlertLimits()

                binding.rainbowGradient.vitalGradientType = ChartPalette.HeartRate
                binding.rainbowGradient.maxMinAvg = getMaxMinAvg()

                binding.avgHighLowView.average = current
                binding.avgHighLowView.low = lowLimit
                binding.avgHighLowView.high = highLimit

                // With no alert window in range, the placeholder string is shown instead of a
                // value.
                if (currentAlert == null) {
                    binding.oxygenDetailText.text = requireContext().resources.getString(R.string.oxygen_percentage_null)
                } else {
                    val oxygenString = requireContext().resources.getString(R.string.oxygen_percentage_value)
                    binding.oxygenDetailText.text = String.format(oxygenString, currentAlert.valueToPlot)
                }
            }
        }
    }

    fun getMaxMinAvg(): DateAndMinMaxAverages? {
        return maxMinAvg
    }

    /**
     * Goes back to the history screen and returns true to mark the press as handled.
     */
    override fun onBackPressed(): Boolean {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowHistoryScreen(SleepDetailAction.Empty))
        return true
    }

    /**
     * Each swipe scrolls the graph by half a page, which fires the scroll listener and moves the
     * time.
     */
    private fun onSwipeLeft() { binding.graphRecyclerView.scrollBackByPages(0.5f) }
    private fun onSwipeRight() { binding.graphRecyclerView.scrollForwardByPages(0.5f) }

    /**
     * Acts only on a change, so choosing the same direction again works only after the selection
     * has passed through another value; values other than LEFT and RIGHT are recorded without
     * scrolling.
     */
    private fun onSwipeDirection(value: PickerSelection) {
        if (swipeDirection != value) {
            when (value) {
                PickerSelection.LEFT -> onSwipeLeft()
                PickerSelection.RIGHT -> onSwipeRight()
                else -> {}
            }
            swipeDirection = value
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): OxygenDetailFragment {
            return OxygenDetailFragment()
        }
    }
}
