/*
 * Builds a debug-drawer panel that forces the sleep-window state for the selected monitoree into
 * one of four SleepPhase scenarios by dispatching actions to the injected Store. Each apply button
 * saves its phase through SleepWindowCardStore and re-marks the four labels. It then either starts
 * polling or dispatches a made-up SleepWindowLoaded result whose start and end times are hour
 * offsets from now. The saved phase is read back in onCreateView, so the marked label survives the
 * panel being rebuilt. onCreateView must fill the binding before showCardState or any listener
 * runs.
 */
package app.debugdrawer

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.databinding.SleepWindowDrawerBinding
import app.sleep.event.SleepWindow
import app.sleep.event.SleepWindowError
import app.state.LoadResult
import app.state2.Store
import app.state3.AppState2
import com.galbelia.galbelia.R
import com.galbelia.owletcore.account.ApiSleepWindowAction
import com.galbelia.owletcore.account.api.ApiProblem
import io.palaima.debugdrawer.base.DebugModuleAdapter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class SleepWindowDebugModule(
    private val callingActivity: AppCompatActivity,
    private val store: Store<AppState2>
) : DebugModuleAdapter() {
    /**
     * 'Z' is quoted literal text, not a zone pattern, so the time zone is set to UTC to match
     * it. Locale.US keeps the digits ASCII.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
    /**
     * Null until onCreateView inflates the layout; requireBinding throws if read earlier.
     */
    private var binding: SleepWindowDrawerBinding? = null
    private val requireBinding get() = binding!!
    /**
     * Backed by the activity as its Context, so it reads and writes the same preferences file
     * every time the module is created.
     */
    private val cardStore = SleepWindowCardStore(callingActivity)

    /**
     * For example, user id u1 and monitoree id m1 give accounts/u1/profiles/m1/sleep-window.
     */
    private fun buildSleepWindowPath(accountId: String, monitoreeId: String?) =
        "accounts/$accountId/profiles/$monitoreeId/sleep-window"

    /**
     * SetTextI18n is suppressed because the chosen label is built by concatenating asterisks
     * around a localized string.
     */
    @SuppressLint("SetTextI18n")
    private fun showCardState(sleepWindowCardState: SleepPhase) {
        val binder = requireBinding
        when (sleepWindowCardState) {
            SleepPhase.LOADING_AND_TIMEOUT -> {
                binder.loadingAndTimeout.text =
                    "*" + callingActivity.getString(R.string.debug_drawer_sleep_window_load_then_timeout) + "*"
                binder.activeWakeWindowNotStarted.text =
                    callingActivity.getString(R.string.debug_drawer_sleep_window_active_wake_window_not_started)
                binder.activeWakeWindowStarted.text =
                    callingActivity.getString(R.string.debug_drawer_sleep_window_active_wake_window_started)
                binder.inactiveSleepWindow.text =
                    callingActivity.getString(R.string.debug_drawer_sleep_window_inactive)
            }

            SleepPhase.ACTIVE_WAKE_WINDOW_NOT_STARTED -> {
                binder.loadingAndTimeout.text =
                    callingActivity.getString(R.string.debug_drawer_sleep_window_load_then_timeout)
                binder.activeWakeWindowNotStarted.text =
                    "*" + callingActivity.getString(R.string.debug_drawer_sleep_window_active_wake_window_not_started) + "*"
                binder.activeWakeWindowStarted.text =
                    callingActivity.getString(R.string.debug_drawer_sleep_window_active_wake_window_started)
                binder.inactiveSleepWindow.text =
                    callingActivity.getString(R.string.debug_drawer_sleep_window_inactive)
            }

            SleepPhase.ACTIVE_WAKE_WINDOW_STARTED -> {
                binder.loadingAndTimeout.text =
                    callingActivity.getString(R.string.debug_drawer_sleep_window_load_then_timeout)
                binder.activeWakeWindowNotStarted.text =
                    callingActivity.getString(R.string.debug_drawer_sleep_window_active_wake_window_not_started)
                binder.activeWakeWindowStarted.text =
                    "*" + callingActivity.getString(R.string.debug_drawer_sleep_window_active_wake_window_started) + "*"
                binder.inactiveSleepWindow.text =
                    callingActivity.getString(R.string.debug_drawer_sleep_window_inactive)
            }

            SleepPhase.INACTIVE -> {
                binder.loadingAndTimeout.text =
                    callingActivity.getString(R.string.debug_drawer_sleep_window_load_then_timeout)
                binder.activeWakeWindowNotStarted.text =
                    callingActivity.getString(R.string.debug_drawer_sleep_window_active_wake_window_not_started)
                binder.activeWakeWindowStarted.text =
                    callingActivity.getString(R.string.debug_drawer_sleep_window_active_wake_window_started)
                binder.inactiveSleepWindow.text =
                    "*" + callingActivity.getString(R.string.debug_drawer_sleep_window_inactive) + "*"
            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): View {
        binding = SleepWindowDrawerBinding.inflate(
            inflater, parent, false
        )
        val binder = requireBinding

        // Restores the last chosen phase on every inflation. Nothing is dispatched here, so
        // opening the drawer does not change the store.
        showCardState(cardStore.loadCardState())

        binder.applyLoadingAndTimeout.setOnClickListener {
            val cardState = SleepPhase.LOADING_AND_TIMEOUT
            cardStore.saveCardState(cardState)
            showCardState(cardState)

            // Unlike the other three buttons, this one makes up no result and only starts polling.
            // It uses an empty id when no monitoree is selected.
            val selectedMonitoreeId = store.state.app.navigationState.selectedMonitoree?.id.orEmpty()
            store.dispatch(
                ApiSleepWindowAction.BeginPollingForSleepWindow(
                    selectedMonitoreeId
                )
            )
        }

        binder.applyActiveWakeWindowNotStarted.setOnClickListener {
            val cardState = SleepPhase.ACTIVE_WAKE_WINDOW_NOT_STARTED
            cardStore.saveCardState(cardState)
            showCardState(cardState)

            // The window lies wholly in the future: at 12:00 UTC this gives a start at T15:00:00Z
            // and an end at T18:00:00Z. Calendar works in the default zone, but dateFormat prints
            // the same instant in UTC.
            val debugStartTime = Calendar.getInstance().apply {
                add(Calendar.HOUR_OF_DAY, 3)
            }
            val debugOnlyStartSleepTime = dateFormat.format(debugStartTime.time)
            // Each Calendar.getInstance reads the clock on its own, so start and end are offsets
            // from two instants that may differ slightly.
            val debugEndTime = Calendar.getInstance().apply {
                add(Calendar.HOUR_OF_DAY, 6)
            }
            val debugOnlyEndSleepTime = dateFormat.format(debugEndTime.time)
            val selectedMonitoreeId: String? = store.state.app.navigationState.selectedMonitoree?.id
            // userId falls back to an empty string when the core state has none.
            val path = buildSleepWindowPath(
                store.state.core.userId.orEmpty(),
                selectedMonitoreeId
            )
            // Sent as a successful load keyed by the selected monitoree id, or by an empty string
            // when none is selected.
            store.dispatch(
                ApiSleepWindowAction.SleepWindowLoaded(
                    selectedMonitoreeId.orEmpty(),
                    LoadResult.Success(
                        SleepWindow(path, debugOnlyStartSleepTime, debugOnlyEndSleepTime)
                    )
                )
            )
        }

        binder.applyActiveWakeWindowStarted.setOnClickListener {
            val cardState = SleepPhase.ACTIVE_WAKE_WINDOW_STARTED
            cardStore.saveCardState(cardState)
            showCardState(cardState)

            // Now falls inside the window: at 12:00 UTC the start is T11:00:00Z and the end
            // T14:00:00Z.
            val debugStartTime = Calendar.getInstance().apply {
                add(Calendar.HOUR_OF_DAY, -1)
            }
            val debugOnlyStartSleepTime = dateFormat.format(debugStartTime.time)
            val debugEndTime = Calendar.getInstance().apply {
                add(Calendar.HOUR_OF_DAY, 2)
            }
            val debugOnlyEndSleepTime = dateFormat.format(debugEndTime.time)
            val selectedMonitoreeId: String? = store.state.app.navigationState.selectedMonitoree?.id
            val path = buildSleepWindowPath(
                store.state.core.userId.orEmpty(),
                selectedMonitoreeId
            )
            store.dispatch(
                ApiSleepWindowAction.SleepWindowLoaded(
                    selectedMonitoreeId.orEmpty(),
                    LoadResult.Success(
                        SleepWindow(path, debugOnlyStartSleepTime, debugOnlyEndSleepTime)
                    )
                )
            )
        }

        binder.applyInactiveSleepWindow.setOnClickListener {
            val cardState = SleepPhase.INACTIVE
            cardStore.saveCardState(cardState)
            showCardState(cardState)

            // The window has already ended: at 12:00 UTC the start is T05:00:00Z and the end
            // T08:00:00Z.
            val debugStartTime = Calendar.getInstance().apply {
                add(Calendar.HOUR_OF_DAY, -7)
            }
            val debugOnlyStartSleepTime = dateFormat.format(debugStartTime.time)
            val debugEndTime = Calendar.getInstance().apply {
                add(Calendar.HOUR_OF_DAY, -4)
            }
            val debugOnlyEndSleepTime = dateFormat.format(debugEndTime.time)
            val selectedMonitoreeId: String? = store.state.app.navigationState.selectedMonitoree?.id
            val path = buildSleepWindowPath(
                store.state.core.userId.orEmpty(),
                selectedMonitoreeId
            )
            val debugSleepWindow =
                SleepWindow(path, debugOnlyStartSleepTime, debugOnlyEndSleepTime)
            // Filled from the detail and title of SleepWindowError.EXPIRED_WINDOW_ERROR, with HTTP
            // status 404 and the other two fields null.
            val debugError = ApiProblem(
                SleepWindowError.EXPIRED_WINDOW_ERROR.detail,
                null,
                404,
                SleepWindowError.EXPIRED_WINDOW_ERROR.title,
                null,
            )
            // Dispatched as a LoadResult.Error that still carries the past window, so the store
            // receives both the error and the expired times for the selected monitoree.
            store.dispatch(
                ApiSleepWindowAction.SleepWindowLoaded(
                    selectedMonitoreeId.orEmpty(),
                    LoadResult.Error(
                        debugError,
                        debugSleepWindow
                    )
                )
            )
        }

        return requireBinding.root
    }
}
