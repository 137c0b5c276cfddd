/*
 * Checks what the Dream sleep event detail view model puts in its UI state for one sleep event,
 * built from sleep and vitals data already held in the sock state. Each model gets a store whose
 * reducer returns the state unchanged, and a middleware records every dispatched action. That
 * makes it possible to check what was asked for without the state changing. The last test checks
 * the hour labels of the screen's segment adapter on their own.
 */
package com.galbelia.galbelia.viewmodels

import android.content.res.Configuration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.camera.debug.ConfigurationLocales
import app.camera.setup.CamState
import app.history.SleepSegmentAdapter
import app.navigation.NavigationState
import app.network.TimeProvider
import app.network.formatAmPm
import app.network.toEndOfDay
import app.network.toStartOfDay
import app.prilenix.SleepResult
import app.prilenix.SleepSessionDataPoint
import app.prilenix.SleepSessionType
import app.prilenix.SleepStateDataPoint
import app.prilenix.VitalsHistoryDataPoint
import app.prilenix.VitalsResult
import app.prilenix.VitalsSummary
import app.sleep.event.Event2
import app.state2.Action
import app.state2.CoreState
import app.state2.Store
import app.state2.StoreMiddleware
import app.state3.AppState
import app.state3.AppState2
import app.videoclips.VideoClipState
import camera.CameraManager
import com.galbelia.galbelia.R
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.smartsock.sock.PrileNixSessionAction
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sock.state.PrileNixSessionState
import sock.state.PrileNixSleepSessionInfo
import sock.state.SleepSessionResult
import sock.state.SockState

/** The Dream sleep event detail: what the screen shows for one logged sleep event. */
@RunWith(RobolectricTestRunner::class)
class DreamSleepEventDetailViewModelTest {

    // 22:00:30 to 23:00:45 UTC; the range check drops the seconds of both ends.
    private val event = Event2(
        startTime = "2026-03-10T22:00:30Z", endTime = "2026-03-10T23:00:45Z",
        profileId = "accounts/A1/profiles/M1", eventType = Event2.EventType.EVENT_TYPE_PROFILE_SLEEP
    )
    /**
     * Epoch seconds at 22:00:00 UTC. This is the event start with its seconds dropped, so readings
     * stamped exactly here count as inside the event.
     */
    private val start = (Date.from(java.time.Instant.parse("2026-03-10T22:00:00Z")).time / 1000).toInt()
    /**
     * One hour later, at 23:00:00, which is the event end with its seconds dropped.
     */
    private val end = start + 3600

    /**
     * A reading whose window and first reading both fall at the given second, with the window
     * ending 540 s (nine minutes) later.
     */
    private fun vitals(at: Int, heartRate: Float) =
        VitalsHistoryDataPoint(10, at, at, at + 540, heartRate, null, null, null, null, null, null)

    /**
     * The selected monitoree is M1, so the model looks up that profile's data.
     */
    private fun viewModel(sock: SockState, dispatched: MutableList<Action> = mutableListOf()): DreamSleepEventDetailViewModel {
        val state = AppState2(
            AppState(navigationState = NavigationState(selectedMonitoree = Reference.Monitoree(id = "M1"))),
            CoreState(), sock, CamState(cameraServiceState = CameraManager { error("no camera here") }), VideoClipState()
        )
        // The reducer ignores every action, so dispatches never add data. The middleware only
        // records each action before passing it on.
        val store = Store<AppState2>({ _, s -> s }, state, StoreMiddleware { _, action, next ->
            dispatched += action
            next.dispatch(action)
        })
        return DreamSleepEventDetailViewModel(store, ConfigurationLocales(Configuration()), TimeProvider)
    }

    @Test
    fun eventDetailShowsOnlyTheSleepAndVitalsInsideTheEvent() {
        val day = Date.from(java.time.Instant.parse("2026-03-10T22:00:30Z"))
        val session = SleepSessionDataPoint(start, end, emptyMap(), 5, 0.8f, 1, 40, SleepSessionType.Night, 10, 30, 20)
        // Points one minute either side of the event: only start and end fall in the 22:00 to
        // 23:00 range.
        val sleep = SleepResult.SleepSuccess(
            listOf(start - 60, start, end, end + 60).map { SleepStateDataPoint(it, 1) }, listOf(session), null
        )
        // Readings ten minutes before start and ten minutes after end carry a heart rate of 200.
        // If either leaked in, the plotted list and the average would change.
        val vitals = VitalsResult.Success(
            listOf(vitals(start - 600, 200f), vitals(start, 100f), vitals(end, 120f), vitals(end + 600, 200f)),
            emptyList(), VitalsSummary(), VitalsSummary(), null, null
        )
        // The result is keyed by the monitoree and the event day's bounds, which is how the model
        // finds it in the store.
        val info = PrileNixSleepSessionInfo("M1", day.toStartOfDay(), day.toEndOfDay())
        val sock = SockState(prileNixSessionState = PrileNixSessionState(
            sleepAndVitalDataResultMap = mapOf(info to SleepSessionResult.SleepAndVitalData(sleep, vitals))
        ))
        val dispatched = mutableListOf<Action>()
        val model = viewModel(sock, dispatched)

        model.onSleepEventSelected(event)

        val content = model.uiState.value.uiContent
        assertEquals(listOf(start, end), content.sleepStateData.map { it.timeWindowStartTime })
        // Only the two readings inside the event remain: 100 and 120.
        assertEquals(listOf(100, 120), content.vitalsData.heartRateData.map { it.valueToPlot })
        // (100 + 120) / 2 = 110.
        assertEquals(110, content.vitalsData.heartRateAverage)
        assertEquals(start.toLong(), content.sessionStartTime)
        assertEquals(50, content.totalMinutes)
        // The day's data is already in the store, so nothing is fetched.
        assertTrue(dispatched.none { it is PrileNixSessionAction.RefreshDreamSleepAndVitalDataForDateRange })
    }

    @Test
    fun aChartPointKeepsItsFirstReadingApartFromItsWindowStart() {
        val day = Date.from(java.time.Instant.parse("2026-03-10T22:00:30Z"))
        val session = SleepSessionDataPoint(start, end, emptyMap(), 5, 0.8f, 1, 40, SleepSessionType.Night, 10, 30, 20)
        val sleep = SleepResult.SleepSuccess(listOf(start, end).map { SleepStateDataPoint(it, 1) }, listOf(session), null)
        // The window starts at the event start; its first reading came two minutes later.
        val point = VitalsHistoryDataPoint(10, start, start + 120, start + 540, 100f, null, null, null, null, null, null)
        val vitals = VitalsResult.Success(listOf(point), emptyList(), VitalsSummary(), VitalsSummary(), null, null)
        val info = PrileNixSleepSessionInfo("M1", day.toStartOfDay(), day.toEndOfDay())
        val model = viewModel(SockState(prileNixSessionState = PrileNixSessionState(
            sleepAndVitalDataResultMap = mapOf(info to SleepSessionResult.SleepAndVitalData(sleep, vitals))
        )))

        model.onSleepEventSelected(event)

        val plotted = model.uiState.value.uiContent.vitalsData.heartRateData.single()
        // Seconds become milliseconds: the first reading, 120 s after the window start, is kept
        // separate from the window start itself.
        assertEquals((start + 120) * 1000L, plotted.firstReadingDate.time)
        assertEquals(start * 1000L, plotted.timeWindowStartDate.time)
    }

    @Test
    fun anEventWithoutDataAsksOnceForItsDays() {
        val dispatched = mutableListOf<Action>()
        val model = viewModel(SockState(), dispatched)

        // The reducer never stores data, so the second selection finds the day just as empty as
        // the first did.
        model.onSleepEventSelected(event)
        model.onSleepEventSelected(event)

        val refreshes = dispatched.filterIsInstance<PrileNixSessionAction.RefreshDreamSleepAndVitalDataForDateRange>()
        // Only one refresh goes out even so, so the model itself must remember that this day was
        // already requested.
        assertEquals(1, refreshes.size)
        assertEquals("M1", refreshes.single().sleepSessionInfo.monitoreeId)
        assertTrue(model.uiState.value.uiContent.sleepStateData.isEmpty())
    }

    /** The screen's hour labels (timeRecyclerView's SleepSegmentAdapter): another event shows its own hours only. */
    @Test
    fun anotherEventReplacesTheHourLabels() {
        val adapter = SleepSegmentAdapter()
        // viewType 1 with a bare FrameLayout parent, cast to the segment holder that carries the
        // hour labels.
        val holder = adapter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 1) as SleepSegmentAdapter.SleepSegmentViewHolder
        // Sets the range, rebinds position 1 and reads back every label in the holder's number
        // group, in order.
        val labels = { first: Date, last: Date ->
            adapter.setSleepData(first, last, emptyList())
            adapter.onBindViewHolder(holder, 1)
            val group = holder.itemView.findViewById<ViewGroup>(R.id.numberViewGroup)
            (0 until group.childCount).map { (group.getChildAt(it) as TextView).text.toString() }
        }
        // A Date h hours after start, in milliseconds.
        val hour = { h: Int -> Date(start * 1000L + h * 3_600_000L) }

        labels(hour(0), hour(3))
        // After a first bind for hours 0 to 3, a range from hour 4 to hour 6 yields labels for
        // hours 4 and 5 only. No earlier label remains, and the end hour gets no label.
        assertEquals((4..5).map { hour(it).formatAmPm() }, labels(hour(4), hour(6)))
    }
}
