/*
 * Shows a sleep detail history screen: a horizontal graph timeline, a time row under it, a sleep
 * bar graph, the total sleep time and the selected sleep state, all driven by the view model's
 * state flow. Scrolling the graph moves the time row by the same pixel distance and turns that
 * distance into whole minutes shifted on HistoryTimeAdjuster, with the leftover fraction kept in
 * scrollRemainder. The timelines are built once the view exists, lose their adapter and scroll
 * listener in onStop, and are rebuilt in onStart when the adapter is missing. Pulling to refresh
 * sets a pending flag, and the spinner stops once a state arrives that no longer needs a refresh.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia.fragments.history

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SleepDetailBinding as FragmentSleepDetailBinding
import app.history.GraphAdapter as TimelineAdapter
import app.history.HistoryTimeAdjuster
import app.history.PickerSelection
import app.history.VitalType
import app.setup2.SleepHistoryViewModel as SleepDetailViewModel
import app.state3.AppState
import app.util.ChartUtils
import app.util.ServiceQueries
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.ui.HistoryRecyclerView
import com.galbelia.galbelia.utils.viewBindingFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

class SleepDetailFragment : OwletFragment(R.layout.fragment_sleep_detail) {
    companion object {
        @JvmStatic
        fun newInstance() = SleepDetailFragment()
    }

    /**
     * Pixel distance not yet turned into whole minutes. It carries across scroll events, so small
     * drags add up instead of being dropped.
     */
    private var scrollRemainder = 0f

    private val binding by viewBindingFragment { FragmentSleepDetailBinding.bind(it) }

    // The view model is resolved through Kodein rather than the default factory.
    private val viewModel by viewModels<SleepDetailViewModel> {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The requested modelClass is not consulted. The Kodein provider always builds a
                // SleepDetailViewModel, which is then cast to T.
                val directDI = (this@SleepDetailFragment as DIAware).direct.directDI
                val token = typeToken(object : TypeReference<SleepDetailViewModel>() {}.superType)
                        as JVMTypeToken<SleepDetailViewModel>
                return directDI.Provider(
                    GenericJVMTypeTokenDelegate(token, SleepDetailViewModel::class.java),
                    null
                ).invoke() as T
            }
        }
    }
    /**
     * The last picker selection acted on, so an edge scroll runs once per change and not on every
     * state emission.
     */
    private var currentDirection: PickerSelection = PickerSelection.UNKNOWN
    /**
     * Set only by refreshData. The spinner is cleared on the first later state whose needsRefresh
     * is false.
     */
    private var refreshPending = false

    // Keeps the time row scrolling in step with the graph.
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // The minute shift uses the graph's own layout, and then the time row is moved by the
            // same dx, so the two rows stay aligned.
            this@SleepDetailFragment.syncTimelineScroll(recyclerView, dx)
            binding.numberTimelineBottom.scrollBy(dx, 0)
        }
    }

    /**
     * Both layouts are reversed, so position 0 sits at the right edge. The reference item is the
     * last visible one when the first visible item starts at or past the middle of the layout
     * width, and the first visible one otherwise. Its width and the minutes of the item one
     * position before it (never below index 0) set the pixels-per-minute scale. Both visible
     * positions must have laid-out views.
     */
    private fun syncTimelineScroll(recyclerView: RecyclerView, dx: Int) {
        if (dx == 0) {
            return
        }
        val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstItemPos = linearLayoutManager.findFirstVisibleItemPosition()
        val lastItemPos = linearLayoutManager.findLastVisibleItemPosition()
        val firstItem = linearLayoutManager.findViewByPosition(firstItemPos)!!
        val lastItem = linearLayoutManager.findViewByPosition(lastItemPos)!!
        val adapter = recyclerView.adapter as TimelineAdapter
        if (firstItem.x >= linearLayoutManager.width / 2) {
            advanceScrollOffset(dx, lastItem.measuredWidth, adapter.items[(lastItemPos - 1).coerceAtLeast(0)].calendarDate.minutes)
        } else {
            advanceScrollOffset(dx, firstItem.measuredWidth, adapter.items[(firstItemPos - 1).coerceAtLeast(0)].calendarDate.minutes)
        }
    }

    private fun setupTimelines(appState: AppState): HistoryRecyclerView {
        with(binding.graphRecyclerView) {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, true)
            adapter = TimelineAdapter(
                appState.historyState.timeline.items,
                VitalType.SLEEP_DETAIL
            )
            tag = VitalType.SLEEP_DETAIL
            scrollToState(appState)
            // Only the graph gets the listener. The time row moves through that listener's
            // scrollBy, so adding one to the time row as well would apply dx twice.
            addOnScrollListener(scrollListener)
        }

        return binding.numberTimelineBottom.apply {
            layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, true)
            adapter = TimelineAdapter(
                appState.historyState.timeline.items,
                VitalType.TIME
            )
            tag = VitalType.TIME
            scrollToState(appState)
        }
    }

    /**
     * offsetMinutes is really the pixel dx. unit is pixels per minute. For example, with width 300
     * and 60 minutes, unit is 5. A dx of 12 with remainder 0 shifts 2 minutes and keeps 2. A
     * following dx of 3 makes 5, which shifts 1 minute and keeps 0. A dx of -7 shifts -1 minute
     * and keeps -2, because toInt truncates and % keeps the sign of the dividend.
     */
    private fun advanceScrollOffset(offsetMinutes: Int, viewWidth: Int, minutes: Float) {
        if (offsetMinutes == 0) {
            return
        }

        // Whole minutes are applied now; the fractional part carries over to the next scroll.
        val unit = (viewWidth / minutes)
        val desiredOffset = offsetMinutes + scrollRemainder
        val desiredMinutes = (desiredOffset / unit).toInt()
        HistoryTimeAdjuster.shiftCurrentTime(desiredMinutes)
        scrollRemainder = desiredOffset % unit
    }

    private fun refreshData() {
        viewModel.refreshSmartSockHistory()
        refreshPending = true
    }

    /**
     * The direction change and the refresh flag are handled at once. The hours and minutes are
     * worked out before the UI coroutine starts, and the launched Job is returned to the
     * collector, which does not use it.
     */
    private fun renderState(uiState: SleepDetailViewModel.UiState): Job {
        val binding = binding
        handleDirectionChange(uiState.timeStatusPicker)
        if (refreshPending && !uiState.needsRefresh) {
            binding.swipeRefresh.isRefreshing = false
            refreshPending = false
        }
        val hours = ChartUtils.toHours(uiState.sleepTimes.totalSleepTime).toInt()
        val minutes = ChartUtils.minutesWithinHour(uiState.sleepTimes.totalSleepTime).toInt()

        return lifecycleScope.launch(Dispatchers.Main) {
            binding.sleepDetailsBarGraphView.setSleepTimes(uiState.sleepTimes)

            binding.sleepHours.text = String.format(
                requireContext().resources.getString(R.string.total_sleep_with_hours),
                hours,
                minutes
            )
            // A dash is shown both when no data point is selected and when the lookup returns
            // null.
            binding.sleepStateText.text = if (uiState.selectedSleepStateDataPoint != null) {
                ServiceQueries.getSleepStateText(uiState.selectedSleepStateDataPoint, requireContext())
                    ?: requireContext().resources.getString(R.string.dash)
            } else {
                requireContext().resources.getString(R.string.dash)
            }
        }
    }

    /**
     * LEFT scrolls the graph back half a page and RIGHT scrolls it forward half a page. Any other
     * value is only recorded, so a later LEFT or RIGHT still counts as a change.
     */
    private fun handleDirectionChange(value: PickerSelection) {
        if (currentDirection != value) {
            when (value) {
                PickerSelection.LEFT -> this@SleepDetailFragment.dimLeftEdge()
                PickerSelection.RIGHT -> this@SleepDetailFragment.dimRightEdge()
                else -> Unit
            }
            currentDirection = value
        }
    }

    override fun onStart() {
        super.onStart()
        // A view kept across a stop has its layout manager but no adapter, so the timelines are
        // built again from the current state.
        if (binding.graphRecyclerView.layoutManager != null && binding.graphRecyclerView.adapter == null) {
            setupTimelines(viewModel.getState.value.appState)
        }
    }

    override fun onStop() {
        // The current time is stored before teardown. Removing the listener here keeps onStart's
        // rebuild from adding a second one.
        viewModel.updateCurrentTime()
        with(binding.graphRecyclerView) {
            removeOnScrollListener(scrollListener)
            adapter = null
        }
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewLifecycleOwner) {
            lifecycleScope.launch {
                // Collection stops while the view is below STARTED and starts again on each start,
                // so renderState only runs for a started view.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.getState.collect(::renderState)
                }
            }
        }
        binding.iDot.setOnClickListener { onFirstButtonClick(it) }
        binding.swipeRefresh.setOnRefreshListener { this.refreshData() }
        binding.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.mint_dark))
        binding.swipeRefresh.setProgressBackgroundColorSchemeColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.primary_background
            )
        )
        binding.upNavigation.setOnClickListener { onSecondButtonClick(it) }
        // The history load is requested first. The timelines are then built from whatever state
        // value is present when the main-thread coroutine runs.
        viewModel.loadHistory()
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main){
            setupTimelines(viewModel.getState.value.appState)
        }
    }

    private fun dimRightEdge() {
        // Scrolls the graph forward by half a page when the picker turns to RIGHT.
        binding.graphRecyclerView.scrollForwardByPages(0.5f)
    }

    private fun dimLeftEdge() {
        // Scrolls the graph back by half a page when the picker turns to LEFT.
        binding.graphRecyclerView.scrollBackByPages(0.5f)
    }

    private fun onFirstButtonClick(view: View) {
        viewModel.showInfo()
    }

    private fun onSecondButtonClick(view: View) {
        viewModel.openHistoryScreen()
    }

    override fun onBackPressed2(): Boolean {
        // The view model decides whether the back press is consumed, and its result is returned as
        // it is.
        return viewModel.showHistoryScreen()
    }
}
