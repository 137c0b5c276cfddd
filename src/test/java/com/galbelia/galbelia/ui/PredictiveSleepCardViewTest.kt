/*
 * Drives one PredictiveSleepCardView through a real store and checks what each sleep window result
 * does to it. A new card and store are built for each test, and the store uses the app's own
 * reducer, so the card's dispatches change the state the assertions read. Errors are told apart
 * only by the ApiProblem title, so each case builds one from the matching SleepWindowError's
 * title.
 */
package com.galbelia.galbelia.ui

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import app.camera.setup.CamState
import app.navigation.SleepSheetState
import app.sleep.event.SleepWindow
import app.sleep.event.SleepWindowError
import app.state.LoadResult
import app.state2.CoreState
import app.state2.Store
import app.state3.AppState
import app.state3.AppState2
import app.videoclips.VideoClipState
import camera.CameraManager
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.account.api.ApiProblem
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.WriteReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sock.state.SockState
import java.time.OffsetDateTime

/** The predicted sleep card offers adding a sleep once the wake window started, and handles the window's errors. */
@RunWith(RobolectricTestRunner::class)
class PredictiveSleepCardViewTest {
    /**
     * A fresh AppState2 for each test instance. The camera manager fails if called, so any camera
     * use on this path would break the test.
     */
    private val store = Store<AppState2>({ action, s -> GalbeLiaApp.reduce(s, action) },
        AppState2(AppState(), CoreState(), SockState(), CamState(cameraServiceState = CameraManager { error("no camera") }), VideoClipState()))
    /**
     * The card is inflated with the app theme so its layout's themed attributes resolve.
     */
    private val card = PredictiveSleepCardView(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
    /**
     * Throws if the card's layout has no view with this id.
     */
    private fun <T : View> view(id: Int) = card.findViewById<T>(id)!!

    @Test
    fun aStartedWindowsAddSleepLinkOpensTheManualSleepSheet() {
        // This window began ten minutes ago and ends in an hour, so it has already started when
        // the card is set.
        val window = SleepWindow("accounts/A/profiles/P1/sleep-window", OffsetDateTime.now().minusMinutes(10).toString(), OffsetDateTime.now().plusHours(1).toString())
        card.setSleepWindow(store, LoadResult.Success(window), "P1", "Mia")

        val message = view<TextView>(R.id.activePredictiveSleepMessage).text as Spanned
        // single() requires the message to hold exactly one clickable span. Calling its onClick
        // stands in for a tap on the link.
        message.getSpans(0, message.length, ClickableSpan::class.java).single().onClick(card)
        assertEquals(SleepSheetState.DismissedSleepSheet, store.state.app.navigationState.routineBuilderBottomSheet)
    }

    @Test
    fun noSleepEventsShowsTheInactiveCardAndATimeoutOffersARetry() {
        // The no-sleep-events error is expected to show the inactive card and hide the active and
        // loading card.
        card.setSleepWindow(store, LoadResult.Error(ApiProblem(title = SleepWindowError.NO_SLEEP_EVENTS_ERROR.title), null), "P1", "Mia")
        assertEquals(View.VISIBLE, view<View>(R.id.inactiveCard).visibility)
        assertEquals(View.GONE, view<View>(R.id.activeAndLoadingCard).visibility)

        card.setSleepWindow(store, LoadResult.Error(ApiProblem(title = SleepWindowError.WINDOW_POLLING_TIMEOUT_ERROR.title), null), "P1", "Mia")
        // After the timeout error, tapping the icon must dispatch a fresh request, which shows as
        // a Loading result for profile P1 in the store.
        view<View>(R.id.activePredictiveSleepIcon).performClick()
        assertTrue(store.state.core.accountInfoState.sleepWindows["P1"] is LoadResult.Loading)
    }

    @Test
    fun aChildMissingFromTheDatabaseIsWrittenBackUnderItsAccount() {
        val child = Reference.Monitoree.ChildMonitoree().apply { id = "P1"; accountKey = "A"; firstName = "Mia"; birthDate = 1.7e9 }
        // The child has to be the selected monitoree first, so the missing-monitoree error has a
        // record to write back.
        store.dispatch(NavigationAction.MonitoreeNavigationAction(child))
        card.setSleepWindow(store, LoadResult.Error(ApiProblem(title = SleepWindowError.MISSING_MONITOREE_IN_DATABASE_ERROR.title), null), "P1", "Mia")
        // single() requires that exactly one write is queued, and the cast requires it to be an
        // UpdateMonitoree.
        val write = store.state.core.firebaseDatabase.writes.toWrite.single() as WriteReference.UpdateMonitoree
        assertEquals("P1" to "A", write.id to write.accountKey)
    }
}
