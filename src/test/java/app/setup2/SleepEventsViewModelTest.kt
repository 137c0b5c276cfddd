/*
 * Drives SleepEventsViewModel's manual sleep save against a fake EventRepository. It uses a small
 * Store whose reducer applies only NavigationActions, and only to the navigation state. Each unit
 * case puts the model into AddManualEvent and then reads two things: the model's resulting
 * ViewState and the routine builder sheet state in the store. Together these show where the save
 * went and how the sheet reacted. The last case runs the whole app on the loopback backend
 * instead. There it checks that starting a live sleep from the history tab, after a pause and
 * resume cycle, hides the sheet.
 */
package app.setup2

import app.camera.setup.CamState
import app.events2.EventRepository
import app.navigation.NavigationState
import app.navigation.SleepSheetState
import app.remote.ApiResult
import app.sleep.event.Event2
import app.state.AppState as FirebaseData
import app.state2.CoreState
import app.state2.Store
import app.state3.AppState
import app.state3.AppState2
import app.videoclips.VideoClipState
import camera.CameraManager
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.firebase.Reference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowInstrumentation
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import backend.LoopbackBackend
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.Screen.close
import com.galbelia.galbelia.start.AppStart
import com.galbelia.galbelia.ui.BottomNavTab
import sock.state.SockState

/** Logging a sleep by hand from the routine builder: the event goes to the account's events. */
@RunWith(RobolectricTestRunner::class)
class SleepEventsViewModelTest {

    /**
     * Fake repository that records every createEvent call. With fails set, createEvent returns a
     * 503 network error. Otherwise it echoes the event back with the name "events/E1", so the test
     * can tell the server's copy from the one sent. Every other call succeeds without doing
     * anything.
     */
    private class Events(private val fails: Boolean) : EventRepository {
        /**
         * Each entry pairs the account id with the event passed in. Tests compare it with the user
         * id from the store.
         */
        val created = mutableListOf<Pair<String, Event2>>()
        override suspend fun deleteEvent(accountId: String, eventName: String): ApiResult<Unit> = ApiResult.Success(Unit)
        override suspend fun listEvents(accountId: String, filter: String): ApiResult<List<Event2>> = ApiResult.Success(emptyList())
        /**
         * Records the call before choosing the result, so a failing save still shows up in
         * created.
         */
        override suspend fun createEvent(accountId: String, newEvent: Event2): ApiResult<Event2> {
            created += accountId to newEvent
            return if (fails) ApiResult.NetworkError(503) else ApiResult.Success(newEvent.copy(name = "events/E1"))
        }
        override suspend fun updateEvent(accountId: String, newEvent: Event2, existingEvent: Event2): ApiResult<Event2> =
            ApiResult.Success(newEvent)
    }

    /**
     * The manually entered sleep sent to the repository. Tests compare it by equality with what
     * createEvent received.
     */
    private val nap = Event2(
        startTime = "2026-03-10T13:00:00Z", endTime = "2026-03-10T14:30:00Z", notes = "nap",
        profileId = "accounts/A1/profiles/M1", eventType = Event2.EventType.EVENT_TYPE_PROFILE_SLEEP
    )

    // The manual-entry sheet is open (AddManualSleep) when the save starts.
    private fun store(userId: String?) = Store<AppState2>(
        { action, s -> if (action is NavigationAction) s.copy(app = s.app.copy(navigationState = action.reduce(s.app.navigationState))) else s },
        AppState2(
            AppState(navigationState = NavigationState(routineBuilderBottomSheet = SleepSheetState.DismissedSleepSheet)), CoreState(firebaseDatabase = FirebaseData(user = userId?.let { Reference.User(id = it) })), SockState(),
            CamState(cameraServiceState = CameraManager { error("no camera here") }), VideoClipState()
        )
    )

    /**
     * Setting the state to AddManualEvent is all it takes to start the save. The assertions read
     * results right after this returns, so the tests rely on the save finishing within this call.
     */
    private fun addManually(events: Events, store: Store<AppState2>): SleepEventsViewModel {
        val model = SleepEventsViewModel(events, store)
        model.reduceState { SleepEventsViewModel.ViewState.AddManualEvent(nap) }
        return model
    }

    /**
     * The store's user id is used as the account id, and the sheet moves from dismissed to opened.
     */
    @Test
    fun aSleepLoggedByHandIsSavedForTheAccount() {
        val events = Events(fails = false)
        val store = store("U1")
        val model = addManually(events, store)

        // Exactly one create call, for account U1, carrying the unchanged event.
        assertEquals(listOf("U1" to nap), events.created)
        val result = model.state.value as SleepEventsViewModel.ViewState.ManualEventState
        assertTrue(result.manualEvent.isEventAdded)
        // The created event is the repository's returned copy, not the input, since only the
        // returned one has a name.
        assertEquals("events/E1", result.manualEvent.createdEvent?.name)
        // The reducer forwarded a NavigationAction from the model, which reopened the sheet after
        // the save.
        assertEquals(SleepSheetState.OpenedSleepSheet, store.state.app.navigationState.routineBuilderBottomSheet)
    }

    @Test
    fun aFailedSaveClosesTheSheetAndKeepsTheError() {
        val store = store("U1")
        // The fake returns NetworkError(503) from createEvent.
        val model = addManually(Events(fails = true), store)

        val result = model.state.value as SleepEventsViewModel.ViewState.ManualEventState
        assertFalse(result.manualEvent.isEventAdded)
        assertTrue(result.manualEvent.errorMessage.orEmpty().isNotEmpty())
        // On failure the sheet ends hidden rather than opened.
        assertEquals(SleepSheetState.HiddenSleepSheet, store.state.app.navigationState.routineBuilderBottomSheet)
    }

    @Test
    fun withoutASignedInUserNothingIsSent() {
        val events = Events(fails = false)
        val model = addManually(events, store(null))

        // The repository is never called, and the model stays in AddManualEvent instead of moving
        // to ManualEventState.
        assertTrue(events.created.isEmpty())
        assertTrue(model.state.value is SleepEventsViewModel.ViewState.AddManualEvent)
    }

    @Test
    fun aLiveSleepStartsFromTheHistoryTabAfterTheAppComesBack() {
        LoopbackBackend.use()
        AppStart.signInWithChildAndDevice()
        val activity = AppStart.launch()
        val app = GalbeLiaApp.store
        // getValue throws if the signed-in data has no monitoree "child-1", so the sign-in helper
        // must create it.
        app.dispatch(NavigationAction.MonitoreeNavigationAction(app.state.core.monitorees.monitorees.getValue("child-1")))
        app.dispatch(NavigationAction.TabNavigationAction(BottomNavTab.HISTORY))
        // Runs the queued main-looper work so the tab change reaches the history screen before the
        // lifecycle cycle.
        shadowOf(Looper.getMainLooper()).idle()
        // Sends the activity through pause, stop, restart, start and resume, in that order. This
        // covers the case where the app comes back.
        ShadowInstrumentation.getInstrumentation().run { callActivityOnPause(activity); callActivityOnStop(activity); callActivityOnRestart(activity); callActivityOnStart(activity); callActivityOnResume(activity) }
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet's play button: the history tab's view model takes the start and closes the routine builder.
        app.dispatch(NavigationAction.StartLiveSleep)
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet is hidden after the live sleep starts.
        assertEquals(SleepSheetState.HiddenSleepSheet, app.state.app.navigationState.routineBuilderBottomSheet)
        (activity as FragmentActivity).close()
    }
}
