/*
 * Shows one day's sleep history for the selected monitoree. The day comes from the fragment
 * arguments. onStart looks up the monitoree's smart sock service, sets up the session list and
 * dispatches a history refresh. While the view is started, each store state goes to newState.
 * newState works out whether the day has clips, then calls refreshSleepView (session list and
 * daily total) and then updateSleepState (vitals, totals and clip bar message). The fields
 * refreshPending and sleepSheetOpen carry data between states, so that the refresh spinner stops
 * once the store no longer needs a refresh, and each opening of the sleep sheet starts one new
 * refresh.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia.fragments.history

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.SleepHistoryBinding
import app.prilenix.Empty
import app.prilenix.SleepResult
import app.prilenix.Unloaded
import app.prilenix.VitalsResult
import app.navigation.Destination
import app.navigation.SleepDetailAction
import app.navigation.SleepSheetState
import app.navigation.SleepStatusState
import app.network.CalendarDate
import app.network.getDayOfMonth
import app.network.getMonthValue
import app.network.getYearValue
import app.network.isSameDay
import app.network.isToday
import app.setup2.SleepEventsViewModel2
import app.state3.AppState2
import app.ui.adapters.SleepSessionAdapter
import app.ui.adapters.SleepSessionAdapter2
import app.ui.adapters.SleepSessionAdapter3
import app.ui.adapters.toCalendar
import app.util.findSmartSockService
import app.util.formatSleepMinutes
import app.util.runOnActivityThread
import app.util.safePost
import app.videoclips.VideoClipState
import app.videoclips.clipsForProfileId
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBindingFragment
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.ServiceType
import com.galbelia.owletcore.firebase.objects.getServiceType
import com.galbelia.smartsock.sock.SmartSockHistoryAction
import com.galbelia.videoclips.redux.VideoClipAction
import java.util.Calendar
import java.util.Date
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

class HistoryOverviewFragment : OwletFragment(R.layout.fragment_history_overview) {

    companion object {

        @JvmStatic
        fun newInstance(date: Date): HistoryOverviewFragment = HistoryOverviewFragment().apply {
            arguments = Bundle().apply { putLong("epoch_time", date.time) }
        }

        @Suppress("UNUSED_PARAMETER")
        private fun onInfoClicked(v: View) {
            // Always opens the info screen for the Monitoring status, whatever view was tapped.
            GalbeLiaApp.store.dispatch(NavigationAction.ShowInfoNavigationAction(SleepStatusState.Monitoring))
        }

        /**
         * Pull-to-refresh dispatches a refresh only when the selected date is today. For past
         * dates it only clears the spinner.
         */
        private fun onPullRefresh(frag: HistoryOverviewFragment) {
            if (frag.isToday) {
                frag.requestRefresh()
            } else {
                frag.stopRefreshing()
            }
        }

        private fun onClipBarClicked(frag: HistoryOverviewFragment, v: View) {
            // Does nothing unless the selected service has a device key. Otherwise it asks for a
            // fresh clip list first, then opens the full-screen clip list for that device.
            frag.selectedService?.deviceKey?.let { deviceKey ->
                GalbeLiaApp.store.dispatch(VideoClipAction.GetVideoClipList)
                GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(Destination.ClipsList(deviceKey)))
            }
        }
    }

    private val binding: SleepHistoryBinding by viewBindingFragment(SleepHistoryBinding::bind)

    /**
     * Set only by setSelectedDate, so the fragment must be created with an "epoch_time" argument.
     * Without one, newState reads this while it is still uninitialized and throws.
     */
    private lateinit var calendarDate: CalendarDate
    private lateinit var calendar: Calendar
    /**
     * Holds the end time of the last session shown, not a count. 0 means nothing has been rendered
     * yet.
     */
    private var lastDisplayedSleepCount: Int = 0
    /**
     * Set by requestRefresh and cleared by stopRefreshing, so newState stops the spinner only for
     * a refresh this fragment started.
     */
    private var refreshPending: Boolean = false
    /**
     * The sheet state seen in the previous newState call, kept so that only a closed-to-open
     * change triggers a refresh.
     */
    private var sleepSheetOpen: Boolean = false

    /**
     * The last sleep and vitals results rendered by updateSleepState, compared by equality with
     * the store's current ones.
     */
    private var sleepHistory: SleepResult? = null
    private var vitalsHistory: VitalsResult? = null
    private var selectedDate: Date = Date()
    private var isToday: Boolean = false
    private val dataHolder = SleepSessionAdapter2()
    private var selectedMonitoree: Reference.Monitoree? = null
    /**
     * Recomputed on every newState from the clips whose start falls on the selected day.
     */
    private var hasClips: Boolean = false
    private var selectedService: Reference.Service? = null

    /**
     * The anonymous-subclass pattern keeps the generic argument in superType, so Kodein can build
     * a type token for SleepEventsViewModel2.
     */
    internal class ViewModelTypeToken : TypeReference<SleepEventsViewModel2>()

    /**
     * Ignores the requested modelClass and always builds SleepEventsViewModel2, cast unchecked to
     * T. The fragment must implement DIAware, or the cast on the first line of create throws.
     */
    private class ViewModelFactory(
        private val fragment: Fragment, private val arg: Any?,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val directDI = (fragment as DIAware).direct.directDI
            val token = typeToken(ViewModelTypeToken().superType) as JVMTypeToken<SleepEventsViewModel2>
            return directDI.Provider(GenericJVMTypeTokenDelegate(token, SleepEventsViewModel2::class.java), arg)
                .invoke() as T
        }
    }

    /**
     * Created lazily by viewModels on first access, through the factory above, with a null
     * argument.
     */
    private val viewModel: SleepEventsViewModel2 by viewModels { ViewModelFactory(this, null) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, selectedDate stays at the creation time and the calendar fields stay
        // uninitialized.
        arguments?.let { setSelectedDate(Date(it.getLong("epoch_time"))) }
    }

    /**
     * Runs inside with(binding), so it needs the view to exist by onStart.
     */
    override fun onStart(): Unit = with(binding) {
        super.onStart()

        // Ensure we have the most up-to-date list of video clips
        GalbeLiaApp.store.dispatch(VideoClipAction.GetVideoClipList)

        todaysTotalsInfoButton.setOnClickListener { onInfoClicked(it) }
        swipeRefresh.setOnRefreshListener { onPullRefresh(this@HistoryOverviewFragment) }

        // Read from the current store snapshot. newState overwrites it on every state.
        selectedMonitoree = GalbeLiaApp.store.state.app.navigationState.selectedMonitoree
        selectedService = selectedMonitoree?.id?.let { monitoreeId ->
            monitoreeId.findSmartSockService()
        }

        val service = selectedService
        // With no smart sock service, only the empty state is shown. The early return skips
        // adapter setup and the refresh, so the list keeps no adapter and renderSleepData does
        // nothing.
        if (service == null) {
            if (view != null) {
                showEmptyState()
            }
            return
        }

        // A null context skips all setup below, including the refresh.
        context?.let { ctx ->
            swipeRefresh.setColorSchemeColors(
                ContextCompat.getColor(ctx, R.color.mint_dark),
            )
            swipeRefresh.setProgressBackgroundColorSchemeColor(
                ContextCompat.getColor(ctx, R.color.primary_background),
            )

            sleepSessionsRecyclerView.apply {
                val ctx = this.context
                layoutManager = LinearLayoutManager(ctx)
                // A new, empty adapter on each start. Resetting lastDisplayedSleepCount to 0 makes
                // the next state with sessions re-render the list even if the data has not
                // changed.
                adapter = SleepSessionAdapter()
                lastDisplayedSleepCount = 0
            }

            historyClipsBar.root.setOnClickListener { onClipBarClicked(this@HistoryOverviewFragment, it) }

            requestRefresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection is tied to the view's lifecycle. It is cancelled when the view drops below
        // STARTED and restarted when it starts again, so newState only runs while the view is
        // started.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                GalbeLiaApp.store.stateFlow
                    .onEach(::newState)
                    .launchIn(this)
            }
        }
    }

    override fun onStop() {
        super.onStop()
    }

    private fun requestRefresh() {
        // The flag is set before dispatching, so that newState can tell this request apart once
        // needsRefresh goes false.
        refreshPending = true
        GalbeLiaApp.store.dispatch(SmartSockHistoryAction.RefreshSmartSockHistory)
    }

    private fun setSelectedDate(value: Date) {
        selectedDate = value
        // This CalendarDate is the per-day key into the store's sleep and vitals history maps.
        calendarDate = CalendarDate(value.getYearValue(), value.getMonthValue(), value.getDayOfMonth())
        calendar = Calendar.getInstance().apply { timeInMillis = value.time }
        isToday = calendar.isToday()
    }

    /**
     * The sleep overview and the sleep empty layout are switched as opposite choices. Both
     * PrileNix layouts are always hidden here.
     */
    private fun showEmptyState() = binding.apply {
        prileNixSleepHistoryOverviewLayout.isVisible = false
        prileNixEmptyStateLayout.isVisible = false
        sleepHistoryOverviewLayout.isVisible = false
        sleepEmptyStateLayout.isVisible = true
        historyClipsBar.root.isVisible = false
    }

    private fun showHistoryContent() = binding.apply {
        prileNixSleepHistoryOverviewLayout.isVisible = false
        prileNixEmptyStateLayout.isVisible = false
        sleepHistoryOverviewLayout.isVisible = true
        sleepEmptyStateLayout.isVisible = false
        // The clip bar appears only when the day has clips and the video clip feature flag is on.
        historyClipsBar.root.isVisible = hasClips && isClipsEnabled()
    }

    private fun stopRefreshing() {
        // Switches to the activity thread before touching the view, and clears the pending flag in
        // the same block.
        runOnActivityThread {
            binding.swipeRefresh.isRefreshing = false
            refreshPending = false
        }
    }

    private fun updateClipBarMessage(selectedMon: Reference.Monitoree?) {
        if (view != null) {
            binding.historyClipsBar.clipBarMessage.text = String.format(
                getString(R.string.history_clip_bar_message), selectedMon?.firstName
            )
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun renderSleepData(
        notificationsHistory: HashMap<String, Reference.NotificationsHistory>,
        selectedMonitoree: Reference.Monitoree?,
        sleepDataForDate: SleepResult.SleepSuccess
    ) {
        // Returns early when the view is gone or the day has no session list. A missing adapter on
        // the target list also skips rendering.
        val v = view ?: return
        val sessions = sleepDataForDate.sleepSessionDataPoints ?: return

        if (isPrileNixService()) {
            binding.dreamSleepSessionsRecyclerView.adapter?.let { adapter ->
                lifecycleScope.launch {
                    (adapter as SleepSessionAdapter3).setSleepSessions(sessions)
                    v.post { adapter.notifyDataSetChanged() }
                }
            }
        } else {
            binding.sleepSessionsRecyclerView.adapter?.let { adapter ->
                val map = notificationsHistory.filterKeys { it == selectedMonitoree?.id || selectedMonitoree?.id == null }
                lifecycleScope.launch {
                    (adapter as SleepSessionAdapter).updateSessions(sessions, map)
                    // Posts the notify through safePost with the fragment, while the PrileNix
                    // branch posts on the view captured at entry.
                    safePost(this@HistoryOverviewFragment) { adapter.notifyDataSetChanged() }
                }
            }
        }
    }

    private fun renderSleepResult(sleepHistoryResult: SleepResult.SleepSuccess?) {
        if (view == null) return
        // A null result or summary gives null here, which leads to the empty state.
        val dailyTotalSleepMinutes = sleepHistoryResult?.sleepSummaryDataPoint?.dailySessionsTotalSleepMinutes
        updateTotalSleep(dailyTotalSleepMinutes)
    }

    private fun renderDailyTotal(dailyTotalSleepMinutes: Int?) {
        if (view == null) return
        when {
            // Both null and 0 minutes map to the -1 sentinel, which setTotalSleep shows as the
            // missing-value text. updateTotalSleep then shows the empty state for these cases too.
            dailyTotalSleepMinutes == null -> setTotalSleep(-1)
            dailyTotalSleepMinutes == 0 -> setTotalSleep(-1)
            else -> setTotalSleep(dailyTotalSleepMinutes)
        }

        updateTotalSleep(dailyTotalSleepMinutes)
    }

    private fun renderAvgHeartRate(avgHeartRate: Float) {
        val txt = when {
            // The negated comparison also catches NaN as well as negatives, such as the -1f used
            // for errors. So 72.6 shows as 73, while -1 or NaN shows the missing text.
            !(avgHeartRate >= 0.0) -> resources.getString(R.string.today_totals_missing_value)
            else -> String.format(
                resources.getString(R.string.today_totals_format_avg_heart_rate),
                avgHeartRate.roundToInt()
            )
        }

        // The text is set in a coroutine launched on the fragment's lifecycleScope.
        lifecycleScope.launch { binding.historyHeartRateTextView.text = txt }
    }

    private fun renderAvgOxygen(avgOxygen: Float) {
        val txt = when {
            !(avgOxygen >= 0.0) -> resources.getString(R.string.today_totals_missing_value)
            else -> String.format(
                resources.getString(R.string.today_totals_format_avg_oxygen),
                avgOxygen.roundToInt()
            )
        }

        lifecycleScope.launch { binding.historyOxygenTextView.text = txt }
    }

    private fun setTotalSleep(totalSleepMinutes: Int) {
        val sleepAmountString: String = when {
            // Negative values, and a missing context, both show the missing-value text. Any other
            // minutes are formatted by formatSleepMinutes.
            totalSleepMinutes < 0 -> resources.getString(R.string.today_totals_missing_value)
            else -> context?.let { totalSleepMinutes.formatSleepMinutes(it) }
                ?: resources.getString(R.string.today_totals_missing_value)
        }

        lifecycleScope.launch {
            binding.historySleepTextView.apply {
                isVisible = true
                // value is not used
                autoLinkMask
                text = sleepAmountString
            }
        }
    }

    private fun renderVitals(vitalsHistoryResult: VitalsResult.Success) {
        if (view == null) return
        // Either average can be null. Then that text keeps whatever it showed before.
        val avgHeartRate = vitalsHistoryResult.vitalsHeartRateSummary.avgAverage
        val avgOxygen = vitalsHistoryResult.vitalsOxygenSummary.avgAverage
        avgHeartRate?.let { renderAvgHeartRate(it.toFloat()) }
        avgOxygen?.let { renderAvgOxygen(it.toFloat()) }
    }

    private fun updateSleepState(
        state: AppState2,
        selectedMonitoree: Reference.Monitoree?,
        calendarDate: CalendarDate,
    ) {
        if (view == null) return

        // Results are nested by monitoree id, then by calendar day. A missing id looks up the null
        // key.
        val sleepHistory = state.sock.smartSockHistoryState.sleepHistoryResults[selectedMonitoree?.id]?.get(calendarDate)
        val vitalsHistory = state.sock.smartSockHistoryState.vitalsHistoryResults[selectedMonitoree?.id]?.get(calendarDate)
        // Vitals, totals and the clip bar message are re-rendered when the cached sleep or vitals
        // result differs from the one in state (the two are fetched apart, in either order).
        if (sleepHistory != this@HistoryOverviewFragment.sleepHistory || vitalsHistory != this@HistoryOverviewFragment.vitalsHistory) {
            this@HistoryOverviewFragment.sleepHistory = sleepHistory
            this@HistoryOverviewFragment.vitalsHistory = vitalsHistory

            // A vitals error shows the missing-value text for both heart rate and oxygen. Idle,
            // unloaded and empty results leave the current text.
            when (vitalsHistory) {
                is VitalsResult.Success -> {
                    renderVitals(vitalsHistory)
                }
                is VitalsResult.Error -> {
                    lifecycleScope.launch {
                        renderAvgHeartRate(-1f)
                        renderAvgOxygen(-1f)
                    }
                }
                VitalsResult.Idle, Unloaded -> {}
                Empty -> Unit
                else -> {}
            }

            // A sleep failure is rendered like a missing summary, which gives the empty state.
            // Idle, empty and absent results leave the layout unchanged.
            when (sleepHistory) {
                is SleepResult.SleepSuccess -> renderSleepResult(sleepHistory)
                is SleepResult.SleepFailure -> lifecycleScope.launch { renderSleepResult(null) }
                SleepResult.SleepIdle -> { /* No-op */ }
                SleepResult.SleepEmpty -> Unit
                null -> {}
            }

            lifecycleScope.launch {
                updateClipBarMessage(selectedMonitoree)
            }
        }
    }

    private fun refreshSleepView(
        state: AppState2,
        selectedMonitoree: Reference.Monitoree?,
        calendarDate: CalendarDate,
    ) {
        // Sleep History
        val sleepHistory = state.sock.smartSockHistoryState.sleepHistoryResults[selectedMonitoree?.id]?.get(calendarDate)
        when (sleepHistory) {
            is SleepResult.SleepSuccess -> {
                // Change detection uses only the last session's end time. With no sessions this is
                // 0, which matches the reset value, so right after onStart a success with no
                // sessions returns without rendering anything.
                val currentSleepCount = sleepHistory.sleepSessionDataPoints?.lastOrNull()?.endTime ?: 0
                val hasChanged = currentSleepCount != lastDisplayedSleepCount
                if (!hasChanged) return
                // Notification history is only included while notification settings are enabled.
                val notificationsHistory = if (state.app.notificationsState.isEnabled) {
                    state.core.firebaseDatabase.notificationsHistory
                } else {
                    HashMap<String, Reference.NotificationsHistory>()
                }
                renderDailyTotal(sleepHistory.sleepSummaryDataPoint?.dailySessionsTotalSleepMinutes)
                renderSleepData(
                    notificationsHistory,
                    selectedMonitoree,
                    sleepHistory,
                )
                lastDisplayedSleepCount = currentSleepCount
            }

            is SleepResult.SleepFailure,
            SleepResult.SleepIdle,
            SleepResult.SleepEmpty,
            null -> renderDailyTotal(null)
        }
    }

    private fun newState(state: AppState2) {
        selectedMonitoree = state.app.navigationState.selectedMonitoree

        // Update clip bar visibility
        val videoClipState: VideoClipState = state.videoClips
        // Clip availability comes from the clips for the selected monitoree's profile only.
        val selectedMonProfile = videoClipState.clipsForProfileId(selectedMonitoree?.id)
        hasClips = selectedMonProfile.any { clip -> clip.eventStartTime.toCalendar().isSameDay(selectedDate.toCalendar()) }

        // The session list and daily total are handled before the cached-result comparison in
        // updateSleepState. Both paths can switch the layout through updateTotalSleep.
        refreshSleepView(state, selectedMonitoree, calendarDate)
        updateSleepState(state, selectedMonitoree, calendarDate)

        // Stops the spinner once the store reports no pending refresh, but only if this fragment
        // asked for one.
        if (refreshPending && !state.sock.smartSockHistoryState.needsRefresh) {
            stopRefreshing()
        }

        // A history refresh is dispatched when the sleep sheet opens.
        val sheetOpen = state.app.navigationState.routineBuilderBottomSheet is SleepSheetState.OpenedSleepSheet
        // Refreshes only on the change from not open to open. A sheet that stays open across many
        // states triggers no further requests.
        if (sheetOpen && !sleepSheetOpen) {
            requestRefresh()
        }
        sleepSheetOpen = sheetOpen
    }

    private fun updateTotalSleep(totalSleepMinutes: Int?) {
        lifecycleScope.launch {
            // Only a positive total shows the history content. null, 0 and negative totals show
            // the empty state, and the wait indicator is hidden in both cases.
            if (totalSleepMinutes != null && totalSleepMinutes > 0) {
                showHistoryContent()
            } else {
                showEmptyState()
            }

            binding.sleepHistoryPleaseWait.isVisible = false
        }
    }

    override fun onBackPressed2(): Boolean {
        // Goes back to the history screen with no sleep detail selected, and returns true to mark
        // the back press as handled.
        GalbeLiaApp.store.dispatch(NavigationAction.ShowHistoryScreen(SleepDetailAction.Empty))
        return true
    }

    /**
     * Reads the feature flag from the current store snapshot each time the clip bar is laid out.
     */
    private fun isClipsEnabled() = GalbeLiaApp.store.state.cam.featureFlags.enableVideoClips.value
    private fun isPrileNixService(): Boolean {
        // A null service, or any non-PrileNix type, counts as false, which sends rendering to the
        // regular sleep session list.
        return when (selectedService?.getServiceType()) {
            is ServiceType.PrileNix -> true
            else -> false
        }
    }
}
