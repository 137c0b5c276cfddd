/*
 * Checks that SleepWindowMiddleware, once polling begins for a profile, loads that profile's sleep
 * window from the backend into the account state. The test first stores a window on the loopback
 * backend with a direct HTTP PUT. It then builds a store with the app's reducer, a user with id U1
 * and the middleware. After BeginPollingForSleepWindow, the test waits for the profile's entry to
 * stop loading and compares the loaded window with the one it stored.
 */
package app.account.store

import android.os.Looper
import app.camera.setup.CamState
import app.sleep.event.SleepWindow
import app.state.BackendStage
import app.state.LoadResult
import app.state2.CoreState
import app.state2.Store
import app.state3.AppState
import app.state3.AppState2
import app.videoclips.VideoClipState
import backend.LoopbackBackend
import camera.CameraManager
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.owletcore.account.ApiSleepWindowAction
import com.galbelia.owletcore.firebase.Reference
import kotlinx.coroutines.Dispatchers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sock.state.SockState
import java.time.OffsetDateTime
import app.state.AppState as FirebaseData

/** Polling fetches the child's predicted sleep window from the backend into the account state. */
@RunWith(RobolectricTestRunner::class)
class SleepWindowMiddlewareTest {

    @Test
    fun pollingLoadsThePredictedWindowForTheProfile() {
        // The resource path for user U1's profile P1. The same name goes into the body and is
        // expected back.
        val path = "v2/accounts/U1/profiles/P1/sleep-window"
        // Start and end are 1 and 3 hours ahead of now. They are kept as strings because the
        // loaded window must hold exactly these strings.
        val start = OffsetDateTime.now().plusHours(1).toString()
        val end = OffsetDateTime.now().plusHours(3).toString()
        // A PUT straight to the loopback backend stores the window. The response is closed because
        // only the stored data is needed.
        OkHttpClient().newCall(Request.Builder().url(LoopbackBackend.use() + path)
            .put("""{"name":"accounts/U1/profiles/P1/sleep-window","startTime":"$start","endTime":"$end"}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
        // The environment the app picks at start (EnvironmentMiddleware); the loopback answers for it.
        val apis = GalbeLiaApp.instance.di.direct.instance<EnvironmentAwareApiRepository>().apply { setEnvironment(BackendStage.Dev) }
        // The reducer is the app's own. The camera manager throws if used, so any camera access
        // would fail the test. The middleware reads the core state and loads on Dispatchers.IO.
        val store = Store<AppState2>({ action, s -> GalbeLiaApp.reduce(s, action) },
            AppState2(AppState(), CoreState(firebaseDatabase = FirebaseData(user = Reference.User(id = "U1"))), SockState(),
                CamState(cameraServiceState = CameraManager { error("no camera") }), VideoClipState()),
            SleepWindowMiddleware({ it.core }, { apis }, Dispatchers.IO))

        store.dispatch(ApiSleepWindowAction.BeginPollingForSleepWindow("P1"))
        // Waits at most 150 × 100 ms, about 15 s. It stops as soon as P1's entry is not Loading,
        // and an absent entry also ends the wait.
        for (wait in 1..150) {
            if (store.state.core.accountInfoState.sleepWindows["P1"] !is LoadResult.Loading) break
            Thread.sleep(100)
            // Idling Robolectric's main looper runs work posted to the main thread, such as
            // results sent back to the store.
            shadowOf(Looper.getMainLooper()).idle()
        }

        // If loading failed, or was still going when the wait ended, this cast throws and the test
        // fails.
        val window = (store.state.core.accountInfoState.sleepWindows["P1"] as LoadResult.Success).data
        assertEquals(SleepWindow("accounts/U1/profiles/P1/sleep-window", start, end), window)
    }
}
