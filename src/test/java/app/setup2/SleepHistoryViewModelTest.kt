/*
 * Checks SleepHistoryViewModel against a store that uses the app's real reducer and starts from
 * empty state. Sleep data for monitoree M1 is dispatched first, followed by the selected time. The
 * view model then builds its UI state from the store after the main looper is idled. The test
 * asserts the point picked for the selected time, the full point list and the stage counts. A
 * refresh request must set needsRefresh.
 */
package app.setup2

import android.os.Looper
import app.camera.setup.CamState
import app.network.toCalendarDate
import app.prilenix.SleepResult
import app.prilenix.SleepStateDataPoint
import app.state2.CoreState
import app.state2.Store
import app.state3.AppState
import app.state3.AppState2
import app.videoclips.VideoClipState
import camera.CameraManager
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.history.HistoryAction
import com.galbelia.smartsock.sock.SmartSockHistoryAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sock.state.SleepTimes
import sock.state.SockState
import java.util.Calendar

/** The sleep graph shows the selected time's sleep state and the stages around it. */
@RunWith(RobolectricTestRunner::class)
class SleepHistoryViewModelTest {

    @Test
    fun theGraphPicksTheLatestPointBeforeTheSelectedTimeAndCountsStagesAroundIt() {
        // The real GalbeLiaApp.reduce is used, so the three dispatches below update state just as
        // they do in the app. The camera manager throws if it is ever used.
        val store = Store<AppState2>({ action, s -> GalbeLiaApp.reduce(s, action) },
            AppState2(AppState(), CoreState(), SockState(), CamState(cameraServiceState = CameraManager { error("no camera") }), VideoClipState()))
        val noon = Calendar.getInstance().apply { set(2026, Calendar.MARCH, 10, 12, 0, 0) }
        // Times are in whole seconds, which matches how SleepStateDataPoint's first field is built
        // below.
        val t = (noon.timeInMillis / 1000).toInt()
        // awake 20 min before, light 5 min before, deep 1 min before and 10 min after, light 7 h after.
        val points = listOf(t - 1200 to 3, t - 300 to 8, t - 60 to 12, t + 600 to 12, t + 7 * 3600 to 7)
            .map { SleepStateDataPoint(it.first, it.second) }
        // The monitoree id is set before the data, and the data is tagged with the same id "M1"
        // and the day of the selected time.
        store.dispatch(SmartSockHistoryAction.UpdateCurrentMonitoreeId("M1"))
        store.dispatch(SmartSockHistoryAction.UpdateSleepData(SleepResult.SleepSuccess(points, null, null), "M1", noon.toCalendarDate()))
        store.dispatch(HistoryAction.UpdateCurrentTime(noon))

        val model = SleepHistoryViewModel(store)
        // The view model gathers its state on the main looper, so the state is read only after
        // idling.
        shadowOf(Looper.getMainLooper()).idle()

        val ui = model.getState.value
        // The last point of the ten minutes up to the selected time.
        assertEquals(SleepStateDataPoint(t - 60, 12), ui.selectedSleepStateDataPoint)
        assertEquals(points, ui.sleepStateDataPoints)
        // One awake, one light and two deep points are counted, and the total is light plus deep,
        // 1 + 2 = 3. The light point seven hours after noon is not counted, since lightTime is 1
        // rather than 2.
        assertEquals(SleepTimes(awakeTime = 1, lightTime = 1, deepTime = 2, totalSleepTime = 3), ui.sleepTimes)

        model.refreshSmartSockHistory()
        shadowOf(Looper.getMainLooper()).idle()
        // Requesting a refresh shows up in the UI state as needsRefresh once the looper has run.
        assertTrue(model.getState.value.needsRefresh)
    }
}
