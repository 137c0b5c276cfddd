/*
 * Shows one sleep event's details: a header with times, duration, notes and averages, plus either
 * a set of horizontally scrolling, time-aligned graphs or a summary sleep-quality view, chosen by
 * UiContent.showDetailedGraphs. onViewCreated hands the event argument to the detail view model,
 * builds the graphs once from its current uiState, then collects uiState and the events view
 * model's state while the view is started. Scrolling one graph is mirrored to the others through a
 * single shared scroll listener, which turns the scroll position into a date and passes it to
 * selectDate. Edit and delete requests go out through the two view models, and their results come
 * back as EventsAction values handled in renderEventsState.
 */
package com.galbelia.galbelia.fragments.history

import app.history.SleepDetailAdapter
import app.history.SleepSegmentAdapter
import app.history.VitalsAdapter
import app.analytics.AnalyticsEvents
import app.analytics.SleepAnalytics
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.ui.DreamHistoryRecyclerView
import com.galbelia.galbelia.utils.viewBindingFragment
import app.util.ServiceQueries as DeviceSelectors
import app.util.showResultDialog
import databinding.FragmentDreamSleepEventDetailBinding
import app.prilenix.SleepStateDataPoint
import app.sleep.event.Event2
import app.network.exhaustive
import app.network.formatAmPm
import app.network.plusMinutes
import app.network.toStartOfHour
import app.network.usesMetric
import app.network.withSeconds
import app.camera.debug.DateRangeUtils
import app.camera.debug.SleepQualityMapper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.kodein.di.android.x.viewmodel.viewModel
import sock.state.MovementLevel
import sock.state.SleepDataType
import sock.state.SleepStage
import sock.state.SleepTimes
import sock.state.ValuePlotPoint
import com.galbelia.galbelia.viewmodels.DreamSleepEventDetailViewModel as DreamSleepDetailViewModel
import app.setup2.EventsAction
import app.setup2.SleepEventsViewModel2
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Implements OnTapListener so that a tap on any graph recycler view, each registered in
 * setupRecyclerViews, records which graph the user is working with.
 */
class DreamSleepEventDetailFragment : OwletFragment(R.layout.fragment_dream_sleep_event_detail),
    DreamHistoryRecyclerView.OnTapListener {
    companion object {
        /**
         * The keys "event" and "sleep_event_details_title" written here are the ones read back in
         * onViewCreated and bindHeader; renaming one side without the other makes the event reach
         * the view model as null or leaves the title empty.
         */
        @JvmStatic
        fun newInstance(event: Event2, sleepEventDetailsTitle: String) =
            DreamSleepEventDetailFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("event", event)
                    putString("sleep_event_details_title", sleepEventDetailsTitle)
                }
            }
    }

    private val binding by viewBindingFragment(FragmentDreamSleepEventDetailBinding::bind)

    /**
     * The graph the user last tapped or started dragging. scrollListener only reacts to scrolls
     * from the recycler view whose tag equals this value, and it starts as SLEEP, the tag given to
     * the sleep state graph.
     */
    private var selectedGraphType: SleepDataType = SleepDataType.SLEEP

    // Both view models come from the DI container (their constructors take the store and services).
    private val eventViewModel: DreamSleepDetailViewModel by viewModel()
    private val graphViewModel: SleepEventsViewModel2 by viewModel()

    /**
     * Delegates back handling to the view model and returns its answer; it is also called after a
     * successful delete and from the close button, where the returned value is ignored.
     */
    override fun onBackPressed(): Boolean {
        return eventViewModel.onHistoryClicked()
    }

    private fun onEditClick(view: View) {
        eventViewModel.onEditSleepEventClicked()
    }

    private fun onCloseClick(view: View) {
        onBackPressed()
    }

    private fun onMoreClick(view: View) {
        showMoreMenu(view)
    }

    private fun onTooltipClick(view: View) {
        eventViewModel.onInfoClicked()
    }

    /**
     * Only VitalsAdapter exposes a range, so these return null for the time and sleep state
     * adapters and for a recycler view that has no adapter yet; the min and max labels bound from
     * them then stay null.
     */
    private fun RecyclerView.Adapter<*>.getMinValue(): Int? =
        (this as? VitalsAdapter)?.minValue

    private fun RecyclerView.Adapter<*>.getMaxValue(): Int? =
        (this as? VitalsAdapter)?.maxValue

    /**
     * Called by every graph recycler view on tap; it only records the choice, with no redraw, and
     * the next onScrolled compares against it.
     */
    override fun onTap(dreamGraphType: SleepDataType) {
        selectedGraphType = dreamGraphType
    }

    /**
     * The pattern puts the date and the 12-hour time with AM/PM on two lines, through a newline
     * quoted as a literal inside the pattern.
     */
    private fun formatDate(time: Date): String {
        val dateFormat = SimpleDateFormat(
            "MMM dd, yyyy'\n'h:mm aa",
            Locale.getDefault()
        )
        // The zone comes from a fresh Calendar, which is the device's current default zone, so the
        // times follow the phone's setting.
        val timeZone = Calendar.getInstance().getTimeZone()
        dateFormat.setTimeZone(timeZone)
        return dateFormat.format(time)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument or one of another type reaches the view model as null because of the
        // safe cast.
        eventViewModel.onSleepEventSelected(arguments?.get("event") as? Event2)

        binding.editButton.setOnClickListener { view ->
            onEditClick(view)
        }
        binding.closeButton.setOnClickListener { view ->
            onCloseClick(view)
        }
        binding.moreButton.setOnClickListener { view ->
            onMoreClick(view)
        }
        // The current state is read once, synchronously, so the views are built before the first
        // collected emission; this is the only place setupRecyclerViews and bindGraphHeaders run.
        val summaryData: DreamSleepDetailViewModel.UiContent = eventViewModel.uiState.value.uiContent

        // setupRecyclerViews must come first: updateAdapters, bindGraphHeaders and
        // attachScrollListeners reach the adapters through safe casts and would silently skip
        // every graph without them. attachScrollListeners goes last so the graphs already hold
        // their data when they are scrolled to the selected date.
        if (summaryData.showDetailedGraphs) {
            setupRecyclerViews()
            bindGraphHeaders(summaryData)
            updateAdapters(summaryData)
            attachScrollListeners(summaryData)
        } else {
            bindSleepQuality(summaryData)
        }

        // repeatOnLifecycle cancels both collectors when the view drops below STARTED and starts a
        // fresh collection of each when it is started again. The two inner launches let the two
        // flows be collected side by side instead of one collection blocking the other.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // collectLatest cancels an unfinished render when a newer state arrives.
                    eventViewModel.uiState.collectLatest { state ->
                        when (state) {
                            is DreamSleepDetailViewModel.UiState.InitialState,
                            is DreamSleepDetailViewModel.UiState.SleepDataChangedState -> {
                                renderDetailsState(state)
                            }
                        }
                    }
                }
                launch {
                    graphViewModel.getState().collectLatest { state ->
                        renderEventsState(state)
                    }
                }
            }
        }
    }

    /**
     * Because the when is followed by .exhaustive it is an expression, so the compiler requires
     * every EventsAction subtype to be listed; GetEventsList and DeleteEvent are listed with Unit
     * and cause no UI change here.
     */
    private fun renderEventsState(state: EventsAction) {
        when (state) {
            is EventsAction.EventsDataLoaded -> {
                handleSaveState(state)
            }
            is EventsAction.UpdateEventState -> {
                handleEditResult(state)
            }
            is EventsAction.GetEventsList,
            is EventsAction.DeleteEvent -> Unit
        }.exhaustive
    }

    /**
     * A non-null event is passed on to the detail view model as the updated event. A null one
     * shows the unable_to_edit_event message for 4000 ms, anchored to the activity's navigationBar
     * view when findViewById finds it and unanchored otherwise.
     */
    private fun handleEditResult(state: EventsAction.UpdateEventState) {
        if (state.event != null) {
            eventViewModel.onSleepEventUpdated(state.event)
        } else {
            Snackbar.make(
                binding.root,
                getString(R.string.unable_to_edit_event),
                4000
            )
                .setAnchorView(activity?.findViewById(R.id.navigationBar))
                .show()
        }
    }

    /**
     * On success the deletion is logged and the screen is left through onBackPressed; on failure
     * the error's message, or an empty string when there is none, is logged and the screen stays
     * open.
     */
    private fun handleSaveState(state: EventsAction.EventsDataLoaded) {
        if (state.eventsDataState.isSuccess) {
            SleepAnalytics.logSleepSessionDeleted()
            onBackPressed()
        } else {
            SleepAnalytics
                .logRoutineBuilderDeleteFailed(state.eventsDataState.error?.message.orEmpty())
        }
    }

    /**
     * One listener instance is added to all eight recycler views, so lastScrolledView is shared by
     * them and remembers which view last reported a scroll state change.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        private var lastScrolledView: RecyclerView? = null
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            lastScrolledView = recyclerView
            // Only the start of a drag changes the selected graph; settling and idle changes just
            // update lastScrolledView. When the view's tag is not a SleepDataType the method
            // returns and the selection stays as it was. The analytics event is logged only when
            // the dragged graph differs from the previous selection and parseIndicatorType
            // recognises its string value.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                val previousGraphType = selectedGraphType
                selectedGraphType = recyclerView.tag as? SleepDataType ?: return
                if (previousGraphType != selectedGraphType) {
                    val indicatorType = AnalyticsEvents.parseIndicatorType(selectedGraphType.stringValue)
                        ?: return
                    AnalyticsEvents.logHistoryDataScrubbed(indicatorType)
                }
            }
        }

        // scrollGraphs moves the other recycler views with scrollBy, which makes them report
        // onScrolled to this same listener; the two guards below make those mirrored calls return
        // at once, so one scroll is not echoed back and forth between the graphs.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Only update controlling graph.
            if (recyclerView != lastScrolledView) {
                return
            }
            // Only handle the graph the user is interacting with.
            if (recyclerView.tag != selectedGraphType) {
                return
            }
            // minDate and maxDate are derived exactly as in updateAdapters and
            // attachScrollListeners, so the sample count here matches the range the adapters were
            // given; any missing date stops the handler without moving the other graphs.
            val summaryData: DreamSleepDetailViewModel.UiContent = eventViewModel.uiState.value.uiContent
            val minDate = summaryData.eventStartDate?.toStartOfHour() ?: return
            val eventStartDate = summaryData.eventStartDate?.withSeconds(0) ?: return
            val maxDate = summaryData.latestSleepStateOrVitalsEndDate ?: return
            val sampleCount = DateRangeUtils.countSamples(minDate, maxDate)
            val sampleScale = DateRangeUtils.getSampleScale()
            // The offset is the ceiling of (sampleCount minus the horizontal scroll offset)
            // divided by sampleScale, negated. For example with sampleCount 600, a scroll offset
            // of 100 and sampleScale 5: (600 - 100 + 5 - 1) / 5 = 504 / 5 = 100 in integer
            // division, so offset is -100 and currentDate ends up 100 minutes before the value
            // shiftByHours returns.
            val offset = -(
                (
                    sampleCount -
                        recyclerView.computeHorizontalScrollOffset() +
                        sampleScale -
                        1
                    ) / sampleScale
                )
            val currentDate =
                DateRangeUtils.shiftByHours(eventStartDate, maxDate).plusMinutes(offset)
            val isNecessaryToResetPosition = currentDate <= eventStartDate
            val isNecessaryToMoveToNextPage = currentDate >= maxDate
            val isScrollingBackInTime = dx < 0
            val isScrollingForwardInTime = dx > 0
            // Any horizontal movement is mirrored to the other graphs before the boundary checks,
            // so they move by the same dx even on the step that reaches a boundary; a dx of 0
            // mirrors nothing.
            if (isScrollingBackInTime || isScrollingForwardInTime) {
                scrollGraphs(
                    recyclerView,
                    dx,
                    dy
                )
            }
            // Moving back to or before the event start, or forward to or past maxDate, stops the
            // fling, scrolls the dragged view with scrollByDays from currentDate to that boundary
            // and selects the boundary date; every other case, including a boundary reached while
            // moving the other way, selects currentDate.
            if (isNecessaryToResetPosition && isScrollingBackInTime) {
                recyclerView.stopScroll()
                (recyclerView as? DreamHistoryRecyclerView)?.scrollByDays(currentDate, eventStartDate)
                eventViewModel.selectDate(eventStartDate)
            } else if (isNecessaryToMoveToNextPage && isScrollingForwardInTime) {
                recyclerView.stopScroll()
                (recyclerView as? DreamHistoryRecyclerView)?.scrollByDays(currentDate, maxDate)
                eventViewModel.selectDate(maxDate)
            } else {
                eventViewModel.selectDate(currentDate)
            }
        }
    }

    /**
     * Picks one of three strings: both parts when hours and minutes are both positive, minutes
     * only when hours is 0 and minutes is above 1, hours only when hours is above 1 and minutes is
     * 0. Any other pair, such as 1 h 0 min, 0 h 1 min or 0 h 0 min, falls through to the
     * hours-and-minutes string. For example 2 h 0 min gives the hours string and 0 h 45 min the
     * minutes string.
     */
    private fun formatDuration(hours: Long, minutes: Long): String {
        return if (hours > 0 && minutes > 0) {
            getString(
                R.string.routine_builder_hours_minutes,
                hours,
                minutes
            )
        } else if (hours < 1 && minutes > 1) {
            getString(R.string.routine_builder_minutes, minutes)
        } else if (hours > 1 && minutes < 1) {
            getString(R.string.routine_builder_hours, hours)
        } else {
            getString(R.string.routine_builder_hours_minutes, hours, minutes)
        }
    }

    /**
     * hours is the count of whole hours between the dates and minutes the remainder, so 5,400,000
     * ms gives 1 h and 90 % 60 = 30 min, which takes the first branch of formatDuration.
     */
    private fun formatDurationBetween(start: Date, end: Date): String {
        val (hours, minutes) = (end.time - start.time)
            .let { it / 3_600_000 to it / 60_000 % 60 }
        return formatDuration(hours, minutes)
    }

    /**
     * Each formatter inserts the number as text into its resource string; formatTemperature picks
     * the Celsius or Fahrenheit string from the default locale's usesMetric flag but does not
     * convert the value itself.
     */
    private fun formatHeartRate(value: Int, context: Context): String =
        context.getString(R.string.dream_graph_bpm_value, value.toString())

    private fun formatTemperature(value: Int, context: Context): String =
        if (Locale.getDefault().usesMetric()) {
            context.getString(R.string.celsius, value.toString())
        } else {
            context.getString(R.string.fahrenheit, value.toString())
        }

    private fun formatNoise(value: Int, context: Context): String =
        context.getString(R.string.dream_graph_db_value, value.toString())

    private fun formatPercentage(value: Int, context: Context): String =
        context.getString(R.string.dream_graph_percentage_value, value.toString())

    /**
     * The *Text helpers share one pattern: an empty string when the fragment has no context, the
     * no_data string when the selected point is null, otherwise the point's valueToPlot passed
     * through the matching formatter.
     */
    private fun heartRateText(vPoint: ValuePlotPoint?): String {
        return context
            ?.let { context ->
                vPoint?.let { v ->
                    formatHeartRate(v.valueToPlot, context)
                } ?: context.resources.getString(R.string.no_data)
            }
            .orEmpty()
    }

    private fun oxygenText(vPoint: ValuePlotPoint?): String {
        return context
            ?.let { context ->
                vPoint?.let { v ->
                    formatPercentage(v.valueToPlot, context)
                } ?: context.resources.getString(R.string.no_data)
            }
            .orEmpty()
    }

    private fun roomTempText(vPoint: ValuePlotPoint?): String {
        return context
            ?.let { context ->
                vPoint?.let { v ->
                    formatTemperature(v.valueToPlot, context)
                } ?: context.resources.getString(R.string.no_data)
            }
            .orEmpty()
    }

    private fun humidityText(vPoint: ValuePlotPoint?): String {
        return context
            ?.let { context ->
                vPoint?.let { v ->
                    formatPercentage(v.valueToPlot, context)
                } ?: context.resources.getString(R.string.no_data)
            }
            .orEmpty()
    }

    private fun noiseText(vPoint: ValuePlotPoint?): String {
        return context
            ?.let { context ->
                vPoint?.let { v ->
                    formatNoise(v.valueToPlot, context)
                } ?: context.resources.getString(R.string.no_data)
            }
            .orEmpty()
    }

    /**
     * Maps the raw movement value to still, wiggling or active using the MovementLevel bounds,
     * each range inclusive at both ends; active covers everything from ACTIVE_MIN upward, and a
     * value in none of the three ranges shows the double-dash string.
     */
    private fun movementText(vPoint: ValuePlotPoint?): String {
        return context
            ?.let { context ->
                vPoint?.let { v ->
                    when (v.valueToPlot) {
                        in MovementLevel.STILL_MIN.movementRawValue..
                                MovementLevel.STILL_MAX.movementRawValue -> {
                            context.resources.getString(R.string.movement_status_value_still)
                        }
                        in MovementLevel.WIGGLING_MIN.movementRawValue..
                                MovementLevel.WIGGLING_MAX.movementRawValue -> {
                            context.resources.getString(R.string.movement_status_value_wiggling)
                        }
                        in MovementLevel.ACTIVE_MIN.movementRawValue..Int.MAX_VALUE -> {
                            context.resources.getString(R.string.movement_status_value_active)
                        }
                        else -> {
                            context.resources.getString(R.string.double_dash)
                        }
                    }
                } ?: context.resources.getString(R.string.no_data)
            }
            .orEmpty()
    }

    /**
     * The point is shown only when its sleepState equals the sleepStateInt of some SleepStage; an
     * unknown code is treated the same as a null point and shows no_data.
     */
    private fun sleepStateText(sleepStateDataPoint: SleepStateDataPoint?): String {
        return context
            ?.let { context ->
                sleepStateDataPoint?.takeIf {
                    SleepStage.values().any { stage ->
                        stage.sleepStateInt == sleepStateDataPoint.sleepState
                    }
                }?.let { sleepStatePoint ->
                    DeviceSelectors.getSleepStateText(sleepStatePoint, context)
                } ?: context.resources.getString(R.string.no_data)
            }
            .orEmpty()
    }

    /**
     * The popup handles only the delete item: choosing it opens the delete dialog with the context
     * captured here and returns true to mark the click as handled, while any other item returns
     * false. A fragment with no context shows no menu.
     */
    private fun showMoreMenu(menuMore: View) {
        val context = this.context ?: return
        PopupMenu(context, menuMore)
            .apply {
                setOnMenuItemClickListener { menuItem ->
                    when (menuItem.itemId) {
                        R.id.delete -> {
                            showDeleteDialog(context)
                            true
                        }
                        else -> false
                    }
                }
                inflate(R.menu.routine_builder_sleep_details_popup)
                show()
            }
    }

    private fun showDeleteDialog(context: Context) {
        // The callback passed as onPositive sends the event name to
        // graphViewModel. Without a name nothing is sent. The reply comes back through
        // renderEventsState.
        context.showResultDialog(
            titleId = R.string.delete_sleep_session_title,
            messageId = R.string.delete_sleep_session_message,
            positiveStringId = R.string.delete,
            negativeStringId = R.string.cancel,
            onPositive = {
                eventViewModel.uiState.value.uiContent.eventName?.let { eventName ->
                    graphViewModel.sendEvent(eventName)
                }
            }
        )
    }

    /**
     * Re-binds the graph data for a changed state. It does not create adapters or headers, so it
     * depends on setupRecyclerViews having run in onViewCreated; each call also clears and re-adds
     * the scroll listeners and scrolls the graphs to the selected date.
     */
    private fun renderContent(uiContent: DreamSleepDetailViewModel.UiContent) {
        if (uiContent.showDetailedGraphs) {
            updateAdapters(uiContent)
            attachScrollListeners(uiContent)
        } else {
            bindSleepQuality(uiContent)
        }
    }

    private fun renderDetails(uiContent: DreamSleepDetailViewModel.UiContent) {
        updateGraphs(uiContent)
        bindGraphValuesText(uiContent)
        bindHeader(uiContent)
        bindGraphValues(uiContent)
    }

    /**
     * InitialState only refreshes visibility, texts and header through renderDetails, since
     * onViewCreated already bound the content from the first state; SleepDataChangedState also
     * re-binds the adapters or the quality view before that.
     */
    private fun renderDetailsState(state: DreamSleepDetailViewModel.UiState) {
        when (state) {
            is DreamSleepDetailViewModel.UiState.SleepDataChangedState -> {
                renderContent(state.uiContent)
            }
            is DreamSleepDetailViewModel.UiState.InitialState -> Unit
        }.exhaustive
        renderDetails(state.uiContent)
    }

    /**
     * The heart-rate and oxygen averages are built with a return inside let, which in this inline
     * lambda returns from bindHeader itself: with no context the title, times and duration are set
     * but every visibility and notes binding below is skipped. The end-time views are hidden while
     * the event is in progress, and each average row needs both its data flag and its show flag.
     */
    private fun bindHeader(uiContent: DreamSleepDetailViewModel.UiContent) {
        binding.run {
            titleTextView.text = arguments?.getString("sleep_event_details_title").orEmpty()
            startTimeTextView.text = formatDate(uiContent.eventStartDate)
            endTimeTextView.text = formatDate(uiContent.eventEndDate)
            durationTextView.text = formatDurationBetween(uiContent.eventStartDate, uiContent.eventEndDate)

            val eventInProgress = uiContent.isEventInProgress
            val hasNotes = uiContent.eventNotes.isNotBlank()
            val hasEventHeartRateAverage = uiContent.hasHeartRateAverageData
            val hasEventOxygenAverage = uiContent.hasOxygenAverageData
            val hasSleepDetailAverageHeartRate = uiContent.showSleepDetailAverageHeartRate
            val hasSleepDetailAverageOxygen = uiContent.showSleepDetailAverageOxygen
            val heartRateValue = uiContent.vitalsData.heartRateAverage?.let { average ->
                val context = this@DreamSleepEventDetailFragment.context ?: return
                formatHeartRate(average, context).uppercase()
            }

            val oxygenValue = uiContent.vitalsData.oxygenAverage?.let { average ->
                val context = this@DreamSleepEventDetailFragment.context ?: return
                formatPercentage(average, context).uppercase()
            }
            sleepEndImageView.isVisible = !eventInProgress
            endTextView.isVisible = !eventInProgress
            endTimeTextView.isVisible = !eventInProgress
            notesDetailsTextView.text = uiContent.eventNotes
            notesDetailsTextView.isVisible = hasNotes
            notesTextView.isVisible = hasNotes
            notesImageView.isVisible = hasNotes
            heartRateAvgImageView.isVisible = hasEventHeartRateAverage && hasSleepDetailAverageHeartRate
            hearRateAvgLabel.isVisible = hasEventHeartRateAverage && hasSleepDetailAverageHeartRate
            hearRateAvgText.isVisible = hasEventHeartRateAverage && hasSleepDetailAverageHeartRate
            hearRateAvgText.text = heartRateValue
            oxygenAvgImageView.isVisible = hasEventOxygenAverage && hasSleepDetailAverageOxygen
            oxygenAvgLabel.isVisible = hasEventOxygenAverage && hasSleepDetailAverageOxygen
            oxygenAvgText.isVisible = hasEventOxygenAverage && hasSleepDetailAverageOxygen
            oxygenAvgText.text = oxygenValue
        }
    }

    /**
     * A null quality or a missing context leaves the quality label empty. The quality number is
     * turned into a string resource by SleepQualityMapper, the tooltip triggers the view model's
     * info action, and the bar graph gets the awake, light, deep and total minutes as one
     * SleepTimes value.
     */
    private fun bindSleepQuality(uiContent: DreamSleepDetailViewModel.UiContent) {
        val displayableQuality =
            uiContent.sleepQuality?.let { sleepQuality ->
                context?.getString(SleepQualityMapper.getSleepQualityResId(sleepQuality.toFloat()))
            } ?: ""
        binding.run {
            sleepQualityGraphView.setSleepQuality(displayableQuality)
            sleepQualityGraphView.startAnimation()
            sleepQualityGraphView.setCurrentSession(uiContent.isCurrentSession)
            sleepQualityGraphView.setSleepStateDataPoints(uiContent.sleepStateData)
            sleepQualityGraphView.setTooltipClickHandler { view ->
                onTooltipClick(view)
            }
            dreamSleepTimeBarGraphView.sleepTimes = SleepTimes(
                awakeTime = uiContent.awakeMinutes,
                lightTime = uiContent.lightSleepMinutes,
                deepTime = uiContent.deepSleepMinutes,
                totalSleepTime = uiContent.totalMinutes
            )
        }
    }

    /**
     * All six summary graphs share the same session start and end labels; five get their plot
     * points directly, while the movement graph gets only each point's valueToPlot as a Long
     * together with the session start and end times.
     */
    private fun bindGraphValues(uiContent: DreamSleepDetailViewModel.UiContent) {
        val startTime = uiContent.sessionStartTimeString
        val endTime = uiContent.sessionEndTimeString
        val vitalsData: DreamSleepDetailViewModel.VitalsData = uiContent.vitalsData
        binding.run {
            graphSleepQualityNoise.setSessionTimeLabels(startTime, endTime)
            graphSleepQualityRoomTemp.setSessionTimeLabels(startTime, endTime)
            graphSleepQualityHumidity.setSessionTimeLabels(startTime, endTime)
            graphSleepQualityOxygen.setSessionTimeLabels(startTime, endTime)
            graphSleepQualityHeartRate.setSessionTimeLabels(startTime, endTime)
            graphSleepQualityMovement.setSessionTimeLabels(startTime, endTime)
            graphSleepQualityHeartRate.setData(vitalsData.heartRateData)
            graphSleepQualityOxygen.setData(vitalsData.oxygenData)
            graphSleepQualityRoomTemp.setData(vitalsData.roomTempData)
            graphSleepQualityHumidity.setData(vitalsData.humidityData)
            graphSleepQualityNoise.setData(vitalsData.noiseData)
            graphSleepQualityMovement.setMovementTimes(
                vitalsData.movementData.map { it.valueToPlot.toLong() },
                uiContent.sessionStartTime,
                uiContent.sessionEndTime
            )
        }
    }

    /**
     * Every adapter gets the same minDate and maxDate so the graphs cover one range and scroll in
     * step; the time strip is given an empty list. If either date is missing nothing is updated,
     * and a graph whose adapter is not of the expected type is skipped.
     */
    private fun updateAdapters(uiContent: DreamSleepDetailViewModel.UiContent) {
        val minDate = uiContent.eventStartDate?.toStartOfHour() ?: return
        val maxDate = uiContent.latestSleepStateOrVitalsEndDate ?: return

        binding.run {
            (timeRecyclerView.adapter as? SleepSegmentAdapter)?.setSleepData(
                minDate,
                maxDate,
                emptyList()
            )
            (sleepStateGraph.recyclerView.adapter as? SleepDetailAdapter)?.setSleepData(
                minDate,
                maxDate,
                uiContent.sleepStateData
            )
            (oxygenGraph.recyclerView.adapter as? VitalsAdapter)?.setSleepData(
                minDate,
                maxDate,
                uiContent.vitalsData.oxygenData
            )
            (heartRateGraph.recyclerView.adapter as? VitalsAdapter)?.setSleepData(
                minDate,
                maxDate,
                uiContent.vitalsData.heartRateData
            )
            (movementGraph.recyclerView.adapter as? VitalsAdapter)?.setSleepData(
                minDate,
                maxDate,
                uiContent.vitalsData.movementData
            )
            (noiseGraph.recyclerView.adapter as? VitalsAdapter)?.setSleepData(
                minDate,
                maxDate,
                uiContent.vitalsData.noiseData
            )
            (roomTempGraph.recyclerView.adapter as? VitalsAdapter)?.setSleepData(
                minDate,
                maxDate,
                uiContent.vitalsData.roomTempData
            )
            (humidityGraph.recyclerView.adapter as? VitalsAdapter)?.setSleepData(
                minDate,
                maxDate,
                uiContent.vitalsData.humidityData
            )
        }
    }

    /**
     * Listeners are cleared first because this runs on every SleepDataChangedState, and adding the
     * shared listener again would make a view report each scroll to it twice; this also removes
     * any other scroll listener on these views. The scroll to selectedDate is requested while no
     * listener is attached, and the listener is re-added afterwards. A missing date returns before
     * anything is cleared.
     */
    private fun attachScrollListeners(uiContent: DreamSleepDetailViewModel.UiContent) {
        val minDate = uiContent.eventStartDate?.toStartOfHour() ?: return
        val maxDate = uiContent.latestSleepStateOrVitalsEndDate ?: return
        val selectedDate = uiContent.selectedDate ?: return

        binding.run {
            timeRecyclerView.clearOnScrollListeners()
            sleepStateGraph.recyclerView.clearOnScrollListeners()
            oxygenGraph.recyclerView.clearOnScrollListeners()
            heartRateGraph.recyclerView.clearOnScrollListeners()
            movementGraph.recyclerView.clearOnScrollListeners()
            noiseGraph.recyclerView.clearOnScrollListeners()
            roomTempGraph.recyclerView.clearOnScrollListeners()
            humidityGraph.recyclerView.clearOnScrollListeners()

            // Scroll every graph to the selected date
            timeRecyclerView.scrollToSleepDate(minDate, maxDate, selectedDate)
            sleepStateGraph.recyclerView.scrollToSleepDate(minDate, maxDate, selectedDate)
            oxygenGraph.recyclerView.scrollToSleepDate(minDate, maxDate, selectedDate)
            heartRateGraph.recyclerView.scrollToSleepDate(minDate, maxDate, selectedDate)
            movementGraph.recyclerView.scrollToSleepDate(minDate, maxDate, selectedDate)
            noiseGraph.recyclerView.scrollToSleepDate(minDate, maxDate, selectedDate)
            roomTempGraph.recyclerView.scrollToSleepDate(minDate, maxDate, selectedDate)
            humidityGraph.recyclerView.scrollToSleepDate(minDate, maxDate, selectedDate)

            timeRecyclerView.addOnScrollListener(scrollListener)
            sleepStateGraph.recyclerView.addOnScrollListener(scrollListener)
            oxygenGraph.recyclerView.addOnScrollListener(scrollListener)
            heartRateGraph.recyclerView.addOnScrollListener(scrollListener)
            movementGraph.recyclerView.addOnScrollListener(scrollListener)
            noiseGraph.recyclerView.addOnScrollListener(scrollListener)
            roomTempGraph.recyclerView.addOnScrollListener(scrollListener)
            humidityGraph.recyclerView.addOnScrollListener(scrollListener)
        }
    }

    /**
     * Every graph uses a horizontal LinearLayoutManager with reverseLayout true, so items are laid
     * out starting from the right edge. The SleepDataType tag on each view is what scrollListener
     * compares with selectedGraphType, and the tap listener lets a tap select that graph.
     */
    private fun setupRecyclerViews() {
        binding.run {
            timeRecyclerView.adapter = SleepSegmentAdapter()
            timeRecyclerView.layoutManager =
                LinearLayoutManager(timeRecyclerView.context, LinearLayoutManager.HORIZONTAL, true)
            timeRecyclerView.setTag(SleepDataType.TIME)
            timeRecyclerView.setOnTapListener(this@DreamSleepEventDetailFragment)

            sleepStateGraph.recyclerView.adapter = SleepDetailAdapter()
            sleepStateGraph.recyclerView.layoutManager = LinearLayoutManager(
                sleepStateGraph.recyclerView.context,
                LinearLayoutManager.HORIZONTAL,
                true
            )
            sleepStateGraph.recyclerView.setTag(SleepDataType.SLEEP)
            sleepStateGraph.recyclerView.setOnTapListener(this@DreamSleepEventDetailFragment)

            oxygenGraph.recyclerView.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true)
                adapter = VitalsAdapter(75, 100)
                setTag(SleepDataType.OXYGEN)
                setOnTapListener(this@DreamSleepEventDetailFragment)
            }

            heartRateGraph.recyclerView.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true)
                adapter =
                    VitalsAdapter(60, 220)
                setTag(SleepDataType.HEART_RATE)
                setOnTapListener(this@DreamSleepEventDetailFragment)
            }

            movementGraph.recyclerView.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true)
                adapter = VitalsAdapter(0, 25)
                setTag(SleepDataType.MOVEMENT)
                setOnTapListener(this@DreamSleepEventDetailFragment)
            }

            noiseGraph.recyclerView.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true)
                adapter = VitalsAdapter(0, 70)
                setTag(SleepDataType.NOISE)
                setOnTapListener(this@DreamSleepEventDetailFragment)
            }

            roomTempGraph.recyclerView.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true)
                adapter =
                    VitalsAdapter(50, 100)
                setTag(SleepDataType.ROOM_TEMP)
                setOnTapListener(this@DreamSleepEventDetailFragment)
            }

            humidityGraph.recyclerView.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true)
                adapter = VitalsAdapter(0, 100)
                setTag(SleepDataType.HUMIDITY)
                setOnTapListener(this@DreamSleepEventDetailFragment)
            }
        }
    }

    /**
     * Without a context nothing is bound. Min and max labels come from the VitalsAdapter set in
     * setupRecyclerViews and use the same formatter as the live values; movement gets fixed active
     * and still labels. The oxygen tooltip is always wired, while the heart-rate tooltip action is
     * set or cleared according to showScrollableHeartRateTooltip.
     */
    private fun bindGraphHeaders(uiContent: DreamSleepDetailViewModel.UiContent) {
        val context = context ?: return
        binding.run {
            sleepStateGraph.header.apply {
                setIcon(ContextCompat.getDrawable(context, R.drawable.ic_sleep_state))
                setHeaderText(getString(R.string.sleep_state))
            }
            oxygenGraph.apply {
                header.apply {
                    setIcon(ContextCompat.getDrawable(context, R.drawable.ic_dream_details_oxygen))
                    setHeaderText(getString(R.string.oxygen))
                    setTooltipAction {
                        eventViewModel.showOxygenTooltip()
                    }
                }
                maxValueTextView.text = recyclerView.adapter?.getMaxValue()?.let { value ->
                    formatPercentage(value, context)
                }
                minValueTextView.text = recyclerView.adapter?.getMinValue()?.let { value ->
                    formatPercentage(value, context)
                }
            }
            heartRateGraph.apply {
                header.apply {
                    setIcon(ContextCompat.getDrawable(context, R.drawable.ic_dream_details_heart_rate))
                    setHeaderText(getString(R.string.heart_rate))
                    if (uiContent.showScrollableHeartRateTooltip) {
                        setTooltipAction {
                            eventViewModel.showHeartRateTooltip()
                        }
                    } else {
                        setTooltipAction(null)
                    }
                }
                maxValueTextView.text = recyclerView.adapter?.getMaxValue()?.let { value ->
                    formatHeartRate(value, context)
                }
                minValueTextView.text = recyclerView.adapter?.getMinValue()?.let { value ->
                    formatHeartRate(value, context)
                }
            }
            movementGraph.apply {
                header.apply {
                    setIcon(ContextCompat.getDrawable(context, R.drawable.ic_dream_details_movement))
                    setHeaderText(getString(R.string.movement_title))
                }
                maxValueTextView.text = getString(R.string.movement_status_value_active)
                minValueTextView.text = getString(R.string.movement_status_value_still)
            }
            noiseGraph.apply {
                header.apply {
                    setIcon(ContextCompat.getDrawable(context, R.drawable.ic_dream_details_noise))
                    setHeaderText(getString(R.string.noise_title))
                }
                maxValueTextView.text = recyclerView.adapter?.getMaxValue()?.let { value ->
                    formatNoise(value, context)
                }
                minValueTextView.text = recyclerView.adapter?.getMinValue()?.let { value ->
                    formatNoise(value, context)
                }
            }
            roomTempGraph.apply {
                header.apply {
                    setIcon(ContextCompat.getDrawable(context, R.drawable.ic_dream_details_room_temp))
                    setHeaderText(getString(R.string.room_temperature_title))
                }
                maxValueTextView.text = recyclerView.adapter?.getMaxValue()?.let { value ->
                    formatTemperature(value, context)
                }
                minValueTextView.text = recyclerView.adapter?.getMinValue()?.let { value ->
                    formatTemperature(value, context)
                }
            }
            humidityGraph.apply {
                header.apply {
                    setIcon(ContextCompat.getDrawable(context, R.drawable.ic_dream_details_humidity))
                    setHeaderText(getString(R.string.humidity_title))
                }
                maxValueTextView.text = recyclerView.adapter?.getMaxValue()?.let { value ->
                    formatPercentage(value, context)
                }
                minValueTextView.text = recyclerView.adapter?.getMinValue()?.let { value ->
                    formatPercentage(value, context)
                }
            }
        }
    }

    /**
     * Without a selected date the header texts keep their previous values. Otherwise each graph
     * header shows the value at the selected point through its *Text helper, and the selected time
     * is shown through formatAmPm.
     */
    private fun bindGraphValuesText(uiContent: DreamSleepDetailViewModel.UiContent) {
        val selectedDate = uiContent.selectedDate ?: return
        val selectedSleepPoint: SleepStateDataPoint? = uiContent.selectedSleepState
        val selectedOxygenPoint: ValuePlotPoint? = uiContent.selectedOxygenState
        val selectedHeartRatePoint: ValuePlotPoint? = uiContent.selectedHeartRateState
        val selectedMovementPoint: ValuePlotPoint? = uiContent.selectedMovementState
        val selectedNoisePoint: ValuePlotPoint? = uiContent.selectedNoiseState
        val selectedRoomTempPoint: ValuePlotPoint? = uiContent.selectedRoomTempState
        val selectedHumidityPoint: ValuePlotPoint? = uiContent.selectedHumidityState
        binding.run {
            selectedTimeTextView.text = selectedDate.formatAmPm()
            sleepStateGraph.header.setContentText(sleepStateText(selectedSleepPoint))
            oxygenGraph.header.setContentText(oxygenText(selectedOxygenPoint))
            heartRateGraph.header.setContentText(heartRateText(selectedHeartRatePoint))
            movementGraph.header.setContentText(movementText(selectedMovementPoint))
            noiseGraph.header.setContentText(noiseText(selectedNoisePoint))
            roomTempGraph.header.setContentText(roomTempText(selectedRoomTempPoint))
            humidityGraph.header.setContentText(humidityText(selectedHumidityPoint))
        }
    }

    /**
     * Applies the same pixel delta with scrollBy to every graph except the one being dragged,
     * which has already moved by it; scrolling that one again would double its movement.
     */
    private fun scrollGraphs(ignoredView: RecyclerView, dx: Int, dy: Int) {
        binding.run {
            if (timeRecyclerView != ignoredView) {
                timeRecyclerView.scrollBy(dx, dy)
            }
            if (sleepStateGraph.recyclerView != ignoredView) {
                sleepStateGraph.recyclerView.scrollBy(dx, dy)
            }
            if (oxygenGraph.recyclerView != ignoredView) {
                oxygenGraph.recyclerView.scrollBy(dx, dy)
            }
            if (heartRateGraph.recyclerView != ignoredView) {
                heartRateGraph.recyclerView.scrollBy(dx, dy)
            }
            if (movementGraph.recyclerView != ignoredView) {
                movementGraph.recyclerView.scrollBy(dx, dy)
            }
            if (noiseGraph.recyclerView != ignoredView) {
                noiseGraph.recyclerView.scrollBy(dx, dy)
            }
            if (roomTempGraph.recyclerView != ignoredView) {
                roomTempGraph.recyclerView.scrollBy(dx, dy)
            }
            if (humidityGraph.recyclerView != ignoredView) {
                humidityGraph.recyclerView.scrollBy(dx, dy)
            }
        }
    }

    /**
     * Two availability flags are derived: historical data ignores movement and uses the
     * showHistorical flags, scrollable data counts movement and uses the showScrollable flags. For
     * example with only movement data, hasScrollableData is true and hasHistoricalData false, so
     * sleepDetailsView shows; in summary mode the indicators header, bar graph and quality view
     * then stay hidden while graphSleepQualityMovement shows.
     */
    private fun updateGraphs(
        uiContent: DreamSleepDetailViewModel.UiContent,
    ) {
        binding.run {
            val hasSleepStateData = uiContent.hasSleepStateData
            val shouldShowHeartRate = uiContent.showHistoricalHeartRate
            val shouldShowOxygen = uiContent.showHistoricalOxygen
            val hasScrollableOxygen = uiContent.showScrollableOxygen
            val hasScrollableHeartRate = uiContent.showScrollableHeartRate
            val hasScrollableHeartRateToolTip = uiContent.showScrollableHeartRateTooltip
            val hasOxygenData = uiContent.hasOxygenData
            val hasHeartRateData = uiContent.hasHeartRateData
            val hasRoomTemperatureData = uiContent.hasRoomTemperatureData
            val hasHumidityData = uiContent.hasHumidityData
            val hasNoiseData = uiContent.hasNoiseData
            val hasMovementData = uiContent.hasMovementData
            val hasHistoricalData = (shouldShowOxygen && hasOxygenData) ||
                (shouldShowHeartRate && hasHeartRateData) ||
                hasRoomTemperatureData ||
                hasNoiseData ||
                hasHumidityData
            val hasScrollableData = (hasScrollableOxygen && hasOxygenData) ||
                (hasScrollableHeartRate && hasHeartRateData) || hasMovementData ||
                hasRoomTemperatureData ||
                hasNoiseData ||
                hasHumidityData
            sleepDetailsView.isVisible = hasScrollableData || hasHistoricalData
            // Each mode hides the other mode's views. In summary mode the heart-rate and oxygen
            // graphs follow only their show flags, not their data flags. The "sticky" tag is put
            // on one of two views per call, and neither branch clears it on the other.
            if (uiContent.showDetailedGraphs) {
                sleepDetails.isVisible = hasScrollableData
                stickyScrollableTimeAndSleepStateGraphHeader.isVisible = hasScrollableData
                sleepStateGraph.graphView.isVisible = hasSleepStateData
                oxygenGraph.graphView.isVisible = hasScrollableOxygen && hasOxygenData
                oxygenGraph.header.setTooltipVisibility(hasScrollableOxygen && hasOxygenData)
                heartRateGraph.graphView.isVisible = hasScrollableHeartRate && hasHeartRateData
                heartRateGraph.header.setTooltipVisibility(
                    hasScrollableHeartRate && hasHeartRateData && hasScrollableHeartRateToolTip,
                )
                movementGraph.graphView.isVisible = hasMovementData
                noiseGraph.graphView.isVisible = hasNoiseData
                roomTempGraph.graphView.isVisible = hasRoomTemperatureData
                humidityGraph.graphView.isVisible = hasHumidityData
                sleepQualityIndicatorsHeader.isVisible = false
                dreamSleepTimeBarGraphView.isVisible = false
                sleepQualityGraphView.isVisible = false
                graphSleepQualityHeartRate.isVisible = false
                graphSleepQualityOxygen.isVisible = false
                graphSleepQualityRoomTemp.isVisible = false
                graphSleepQualityHumidity.isVisible = false
                graphSleepQualityNoise.isVisible = false
                graphSleepQualityMovement.isVisible = false
                stickyScrollableTimeAndSleepStateGraphHeader.tag = "sticky"
            } else {
                sleepDetails.isVisible = false
                stickyScrollableTimeAndSleepStateGraphHeader.isVisible = false
                sleepStateGraph.graphView.isVisible = false
                oxygenGraph.graphView.isVisible = false
                heartRateGraph.graphView.isVisible = false
                movementGraph.graphView.isVisible = false
                noiseGraph.graphView.isVisible = false
                roomTempGraph.graphView.isVisible = false
                humidityGraph.graphView.isVisible = false
                sleepQualityIndicatorsHeader.isVisible = hasHistoricalData
                dreamSleepTimeBarGraphView.isVisible = hasHistoricalData
                sleepQualityGraphView.isVisible = hasHistoricalData
                graphSleepQualityHeartRate.isVisible = shouldShowHeartRate
                graphSleepQualityOxygen.isVisible = shouldShowOxygen
                graphSleepQualityRoomTemp.isVisible = hasRoomTemperatureData
                graphSleepQualityHumidity.isVisible = hasHumidityData
                graphSleepQualityNoise.isVisible = hasNoiseData
                graphSleepQualityMovement.isVisible = hasMovementData
                sleepQualityGraphView.tag = "sticky"
            }
        }
    }
}
