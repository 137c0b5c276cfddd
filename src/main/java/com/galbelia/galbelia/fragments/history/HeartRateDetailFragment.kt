/*
 * Shows a heart-rate detail screen with a scrollable history graph, two time rulers, a current BPM
 * reading, an average with low and high bounds, and a labelled value scale. All data comes from
 * the app store. onStart subscribes, builds the three recyclers and starts loadRangeData, which
 * reads heart-rate status and events off the main thread and then updates the views on the main
 * thread. Scrolling the graph converts pixels into minutes, shifts the history's current time and
 * reloads the range data, while both rulers scroll by the same pixels. currentRange, lowBpm,
 * highBpm and pixelOffset carry state from one pass to the next.
 */
package com.galbelia.galbelia.fragments.history

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.prilenix.VitalType as VitalSign
import app.prilenix.VitalsInterval
import app.prilenix.VitalsResult
import app.prilenix.VitalsSummary
import app.databinding.HeartRateDetailBinding
import app.history.GraphAdapter
import app.history.HistoryTimeAdjuster
import app.history.PickerSelection
import app.history.TimeRange
import app.history.VitalType
import app.navigation.SleepDetailAction
import app.navigation.SleepStatusState
import app.network.toCalendarDate
import app.state2.StateSubscriber
import app.state3.AppState
import app.state3.AppState2
import app.util.getHeartRateEvents
import app.util.getHeartRateStatus
import app.util.roundDownToMultiple
import app.util.roundUpToMultiple
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import com.galbelia.smartsock.sock.SmartSockHistoryAction
import sock.state.AlertType
import sock.state.AlertTypeWithDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.Date
import kotlin.math.roundToInt

/**
 * Receives AppState2 updates only between onStart, which subscribes, and onStop, which
 * unsubscribes.
 */
class HeartRateDetailFragment : OwletFragment(R.layout.fragment_heartrate_detail),
StateSubscriber<AppState2> {

    val binding by viewBindingFragment(HeartRateDetailBinding::bind)

    /**
     * The scope runs on the main thread and is tied to this job, so cancelling the job in
     * onDestroy also stops a pending setupRecyclers launch.
     */
    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    /**
     * These bounds are written by computeThresholds and read straight after it in loadRangeData.
     * They stay null when the summary has no value for the chosen field.
     */
    private var lowBpm: Int? = null
    private var highBpm: Int? = null

    companion object {
        @JvmStatic
        fun newInstance() = HeartRateDetailFragment()
    }

    /**
     * Holds the scrolled pixels that did not add up to a whole minute, so slow scrolls still shift
     * the time once enough pixels have built up.
     */
    private var pixelOffset: Float = 0f

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // The graph's dx is passed on unchanged to both rulers, so all three lists stay
            // horizontally aligned. Only the graph has this listener attached.
            syncScrollPosition(recyclerView, dx)
            binding.numberTimeline.scrollBy(dx, 0)
            binding.numberTimelineBottom.scrollBy(dx,0)
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            //If the scrolling has stopped
            if (newState == 0) {
                //Make sure that the hour breakout view is displaying the correct values
                binding.hourlyBreakout.loadData(getCurrentCalendar())
            }
        }
    }

    /**
     * Set when a refresh is dispatched and cleared in newState once the history no longer needs a
     * refresh. Only then is the spinner hidden.
     */
    private var refreshPending = false

    private fun refreshHistory() {
        refreshPending = true
        GalbeLiaApp.store.dispatch(
            SmartSockHistoryAction.RefreshSmartSockHistory
        )
    }

    private fun onInfoClicked(view: View) {
        GalbeLiaApp.store.dispatch(
            NavigationAction.ShowInfoNavigationAction(
                SleepStatusState.Idle
            )
        )
    }

    /**
     * Caches the last value shown, so repeated passes with the same BPM skip setText.
     */
    private var displayedBpm: Int? = null

    private fun showBpm(value: Int?) {
        if (displayedBpm != value) {
            // A null BPM shows the placeholder string instead of a number.
            if (value == null) {
                binding.heartRateDetailText.setText(
                    requireContext().resources.getString(R.string.heart_bpm_null)
                )
            } else {
                binding.heartRateDetailText.setText(
                    String.format(
                        requireContext().resources.getString(R.string.heart_bpm_value),
                        value
                    )
                )
            }
            displayedBpm = value
        }
    }

    /**
     * Starts as UNKNOWN, so the first LEFT or RIGHT selection always counts as a change and
     * scrolls the graph.
     */
    private var currentSide: PickerSelection = PickerSelection.UNKNOWN

    /**
     * Scrolls the graph back by half a page.
     */
    private fun applyLeftScale() {
        binding.graphRecyclerView.scrollBackByPages(.5f)
    }

    /**
     * Scrolls the graph forward by half a page.
     */
    private fun applyRightScale() {
        binding.graphRecyclerView.scrollForwardByPages(.5f)
    }

    private fun onSideChanged(value: PickerSelection) {
        // Only a changed selection scrolls the graph. Switching to UNKNOWN or another value is
        // recorded but does not scroll.
        if (currentSide != value) {
            when (value) {
                PickerSelection.LEFT -> applyLeftScale()
                PickerSelection.RIGHT -> applyRightScale()
                else -> Unit
            }
            currentSide = value
        }
    }

    private fun onHeartRateClick(view: View) {
        onBackPressed2()
    }

    /**
     * Converts the horizontal scroll of the [RecyclerView] into a shift of the current time,
     * based on the width and the duration of a visible item.
     *
     * Pixels left over after the current time is shifted are kept in [pixelOffset].
     */
    private fun syncScrollPosition(recyclerView: RecyclerView, dx: Int) {
        // A zero dx would move no time, so no views are looked up.
        if (dx != 0) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager


            var firstVisibleIndex = layoutManager.findFirstVisibleItemPosition()
            var lastVisibleIndex = layoutManager.findLastVisibleItemPosition()

            val firstChildView = layoutManager.findViewByPosition(firstVisibleIndex) as View
            val lastChildView = layoutManager.findViewByPosition(lastVisibleIndex) as View
            val graphAdapter = (recyclerView.adapter as GraphAdapter)

            //Once the first visible item has moved past the middle of the view,
            //the last visible item is used instead

            if (firstChildView.x >= layoutManager.width / 2) {
                val itemWidth = lastChildView.measuredWidth
                // The duration is taken from the item one before the visible index, clamped at
                // zero. With lastVisibleIndex 0 this reads items[0].
                val time = graphAdapter.items[(lastVisibleIndex - 1).coerceAtLeast(0)].calendarDate.durationMinutes
                scrollByMinutes(dx, itemWidth, time)
            } else {
                val itemWidth = firstChildView.measuredWidth
                val time = graphAdapter.items[(firstVisibleIndex - 1).coerceAtLeast(0)].calendarDate.durationMinutes
                scrollByMinutes(dx, itemWidth, time)

            }
        }
    }

    /**
     * offsetMinutes receives the scroll dx in pixels, not minutes. Example: width 300 and minutes
     * 60 give 5 px per minute. dx 12 with no carry gives 2 minutes and keeps 2 px. A following dx
     * 4 then makes 6, which gives 1 minute and keeps 1 px.
     */
    private fun scrollByMinutes(
        offsetMinutes: Int,
        width: Int,
        minutes: Float
    ) {
        if (offsetMinutes != 0) {
            val pixelsPerMinute = width / minutes
            val adjustedPixelOffset = offsetMinutes + pixelOffset
            // toInt truncates toward zero, so negative scrolls also round toward zero. Example: -7
            // px at 5 px per minute shifts -1 minute, and % leaves -2 px in pixelOffset because
            // the remainder keeps the dividend's sign.
            val scrollMinutes = (adjustedPixelOffset / pixelsPerMinute).toInt()
            HistoryTimeAdjuster.shiftCurrentTime(scrollMinutes)
            pixelOffset = adjustedPixelOffset % pixelsPerMinute
            // Each shift, even of zero minutes, starts another loadRangeData on the view's
            // lifecycle scope.
            loadRangeData()
        }
    }


    /**
     * Placeholder before the first status is loaded. loadRangeData rebuilds the scale and the
     * alert view only when a fetched status is not equal to this value.
     */
    private var currentRange: AlertTypeWithDate = AlertTypeWithDate(AlertType.NONE, Date())

    /**
     * Splits the rounded range into four equal steps for the five labels. Example: if rounding
     * gives high 200 and low 40, the step is 40 and the labels read 40, 80, 120, 160 and 200.
     */
    private fun setRangeLabels(high: Int, low: Int) {
        val high = high.roundUpToMultiple()
        val low = low.roundDownToMultiple()


        val distance = (high - low).toDouble()/4

        with(binding) {
            range1.text = (high - distance * 4).roundToInt().toString()
            range2.text = (high - 3 * distance).roundToInt().toString()
            range3.text = (high - 2 * distance).roundToInt().toString()
            range4.text =  (high - distance).roundToInt().toString()
            range5.text = high.toString()
        }

        // This starts loadRangeData again. That pass skips the scale block unless the status has
        // changed since, so the two functions do not keep calling each other.
        loadRangeData()
    }

    override fun newState(state: AppState2) {
        onSideChanged(state.app.historyState.pickerState.selection)

        // The spinner stays visible until the store reports that the history no longer needs a
        // refresh. Updates that arrive without a pending refresh leave it alone.
        if(refreshPending) {
            if(!state.sock.smartSockHistory.isNeedsRefresh) {
                refreshPending = false
                binding.swipeRefresh.isRefreshing = false
            }
        }
    }

    override fun onDestroy() {
        // This cancels scope, which runs setupRecyclers. loadRangeData runs in the view's
        // lifecycleScope instead.
        job.cancel()
        super.onDestroy()
    }

    /**
     * Reads status and events on the IO dispatcher, then applies all view and field updates inside
     * withContext on the main thread. It is tied to the view lifecycle, not to scope.
     */
    private fun loadRangeData() = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {

        val range = getHeartRateStatus(
            user =  GalbeLiaApp.store.state.core.user,
            historyTimeRange = TimeRange.TWELVE_HOUR,
            calendarDate = getCurrentCalendar().time,
            monitoree=GalbeLiaApp.store.state.app.navigationState.selectedMonitoree)

        val points = getHeartRateEvents(
            user =  GalbeLiaApp.store.state.core.user,
            historyTimeRange = TimeRange.TWELVE_HOUR,
            calendarDate = getCurrentCalendar().time,
            monitoree=GalbeLiaApp.store.state.app.navigationState.selectedMonitoree)

        val vt = VitalSign.HeartRate
        val vi = VitalsInterval.TenMinuteVitals

        withContext(Dispatchers.Main) {
            if(currentRange != range) {
                currentRange = range
                binding.heartRateAvgHighLowView.setAlertPresent(range)
                // The scale starts at 60 to 220 and is only widened. Example: a HIGH alert with a
                // ten-minute maximum of 235 gives 60 to 235, while a maximum of 200 leaves 220.
                var h: Int = 220
                var l: Int = 60
                with(range.alertType) {
                    when (this) {
                        AlertType.HIGH -> {
                            GalbeLiaApp.store.state.sock.smartSockHistory
                                .getVitalMaxValue(
                                    getCurrentCalendar(),
                                    vt,
                                    vi
                                )
                                ?.let {
                                    if(it.toInt() > h) h = it.toInt()
                                }


                        }
                        AlertType.LOW -> {
                            GalbeLiaApp.store.state.sock.smartSockHistory
                                .getVitalMinValue(
                                    getCurrentCalendar(),
                                    vt,
                                    vi
                                )?.let {
                                    if(it.toInt() < l) l = it.toInt()
                                }


                        }
                        AlertType.HIGH_AND_LOW -> {
                            GalbeLiaApp.store.state.sock.smartSockHistory
                                .getVitalMaxValue(
                                    getCurrentCalendar(),
                                    vt,
                                    vi
                                )?.let {
                                    if(it.toInt() > h) h = it.toInt()
                                }

                            GalbeLiaApp.store.state.sock.smartSockHistory
                                .getVitalMinValue(
                                    getCurrentCalendar(),
                                    vt,
                                    vi
                            )?.let {
                                if(it.toInt() < l) l = it.toInt()
                            }

                        }
                        else -> {}
                    }

                }
                // The hourly breakout and the scale labels are refreshed only when the alert
                // status changes. Scroll idle reloads the breakout separately.
                binding.hourlyBreakout.loadData(getCurrentCalendar())
                setRangeLabels(h,l)
            }

            val pointList = GalbeLiaApp.store.state.sock.smartSockHistory
                .getVitalAlerts(
                    getCurrentCalendar().toCalendarDate(),
                    points)


            val  avg = GalbeLiaApp.store.state.sock.smartSockHistory
                .getVitalValue(
                    getCurrentCalendar(),
                    vt,
                    vi)

            // The current time is converted to Unix seconds, and the window covers the 600 seconds
            // up to it.
            val  nowUnix =  getCurrentCalendar().time.time/1000
            val cutoffTime = nowUnix - 600

            val hearPointlist = pointList?.filter {
                it.timeWindowStartTime >= cutoffTime
                        &&
                        it.timeWindowStartTime <= nowUnix
            }


            // The current BPM is the value of the last alert point whose window starts in the last
            // ten minutes. It is null when there are no points or no match.
            val currentBpm =  hearPointlist?.lastOrNull()?.valueToPlot

                //Compute the low and high BPM values
                computeThresholds()


            with(binding){
                rainbowGradient.date = getCurrentCalendar().time
                showBpm(currentBpm)
                heartRateAvgHighLowView.setAverage(avg)
                heartRateAvgHighLowView.setLow(lowBpm)
                heartRateAvgHighLowView.setHigh(highBpm)
                rainbowGradient.alertPresent = range
            }
        }
    }


    /**
     * Picks bounds from the summary for the current date according to currentRange's alert type.
     * Example: with HIGH, low is the rounded minAverage and high is the raw max.
     */
    private fun computeThresholds() {
        val range = GalbeLiaApp.store.state.sock.smartSockHistory.getVitalsState(
            getCurrentCalendar().toCalendarDate()
        )

        //Fetch the heart rate summary, falling back to an empty one
        val vitalsHeartRateSummary: VitalsSummary = if (range is VitalsResult.Success) {
            range.vitalsHeartRateSummary
        } else {
            VitalsSummary()
        }

        with(currentRange.alertType) {
            //A bound with an alert uses the extreme value, otherwise the average
            when (this) {
                AlertType.NONE,
                -> {
                    lowBpm = vitalsHeartRateSummary.minAverage?.roundToInt()
                    highBpm = vitalsHeartRateSummary.maxAverage?.roundToInt()
                }
                AlertType.HIGH -> {
                    lowBpm = vitalsHeartRateSummary.minAverage?.roundToInt()
                    highBpm = vitalsHeartRateSummary.max
                }
                AlertType.LOW -> {
                    lowBpm = vitalsHeartRateSummary.min
                    highBpm = vitalsHeartRateSummary.maxAverage?.roundToInt()
                }
                AlertType.HIGH_AND_LOW -> {
                    lowBpm = vitalsHeartRateSummary.min
                    highBpm = vitalsHeartRateSummary.max
                }
            }
        }
    }

    /**
     * All three lists share the same timeline items, use reversed horizontal layouts and scroll to
     * the stored state. Only the graph gets the scroll listener that drives the other two.
     */
    private fun setupRecyclers(state: AppState) {
        val rv = binding.graphRecyclerView
        rv.layoutManager = LinearLayoutManager(rv.context, LinearLayoutManager.HORIZONTAL, true)
        rv.adapter = GraphAdapter(state.historyState.timeline.items, VitalType.HEART)
        rv.tag = VitalType.HEART
        rv.scrollToState(state)
        // onStop removes this listener, so each onStart adds it again without doubling it.
        rv.addOnScrollListener(scrollListener)



        val rv2 = binding.numberTimeline
        rv2.layoutManager = LinearLayoutManager(rv2.context, LinearLayoutManager.HORIZONTAL, true)
        rv2.adapter = GraphAdapter(state.historyState.timeline.items, VitalType.TIME)
        rv2.tag = VitalType.TIME
        rv2.scrollToState(state)

        val rv3 = binding.numberTimelineBottom
        rv3.layoutManager = LinearLayoutManager(rv3.context, LinearLayoutManager.HORIZONTAL, true)
        rv3.adapter = GraphAdapter(state.historyState.timeline.items, VitalType.TIME)
        rv3.tag = VitalType.TIME
        rv3.scrollToState(state)
    }

    override fun onStart() {
        super.onStart()
        GalbeLiaApp.store.subscribe(this)

        binding.upNavigation.setOnClickListener { onHeartRateClick(it) }

        binding.swipeRefresh.setOnRefreshListener { refreshHistory() }


        binding.swipeRefresh.setColorSchemeColors(
            ContextCompat.getColor(
                requireContext(),
                R.color.mint_dark
            )
        )
        binding.swipeRefresh.setProgressBackgroundColorSchemeColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.primary_background
            )
        )

        binding.heartInfoDot.setOnClickListener { onInfoClicked(it) }

        // The history is retrieved and then created before the recyclers are built from the
        // store's app state.
        val state = GalbeLiaApp.store.dispatch(HistoryAction.RetrieveHistory())
        GalbeLiaApp.store.dispatch(HistoryAction.CreateHistory())

        // Launched on the main-thread scope, so setupRecyclers runs after onStart returns.
        scope.launch {
            setupRecyclers(GalbeLiaApp.store.state.app)
        }


        // Runs once on start to fill the readings and scale before any scroll happens.
        loadRangeData()

    }

    override fun onStop() {
        GalbeLiaApp.store.unsubscribe(this)
        super.onStop()
        // Stores the current time back through an action while leaving the screen.
        GalbeLiaApp.store.dispatch(HistoryAction.UpdateCurrentTime(getCurrentCalendar()))
        //Clear out the scroll listener
        val rv = binding.graphRecyclerView
        rv.removeOnScrollListener(scrollListener)
        // Removing the adapter lets setupRecyclers install a fresh one on the next onStart.
        rv.adapter = null
    }

    /**
     * Read from the store on every call, so each pass uses the time that HistoryTimeAdjuster
     * shifts to.
     */
    private fun getCurrentCalendar(): Calendar {
        return GalbeLiaApp.store.state.app.historyState.currentTime
    }

    /**
     * Returns the user to the history screen with an empty detail selection and reports the back
     * press as handled. The up button also goes through here.
     */
    override fun onBackPressed2(): Boolean {
        GalbeLiaApp.store.dispatch(
            NavigationAction.ShowHistoryScreen(
                selectedHistoryScreen = SleepDetailAction.Empty
            )
        )
        return true
    }
}
