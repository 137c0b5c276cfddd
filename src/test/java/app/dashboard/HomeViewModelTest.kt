/*
 * Tests the home tab header and the dashboard state that includes it. Each test builds a store
 * whose reducer never changes the state. The store holds one to N children, with child c1 selected
 * and named as the test asks. The header view model is built over that store, the main looper is
 * idled so its work runs, and the result is read. A fake resolver turns each child into
 * "avatar:<id>", so the expected avatar shows which child was resolved.
 */
package app.dashboard

import android.os.Looper
import app.camera.debug.MediaUrlResolver
import app.camera.debug.SockStatusProvider
import app.camera.setup.CamState
import app.navigation.NavigationState
import app.network.TimeProvider
import app.setup2.HomeGlobalSleepStatusViewModel
import app.state2.CoreState
import app.state2.Store
import app.state3.AppState
import app.state3.AppState2
import app.videoclips.VideoClipState
import camera.CameraManager
import com.galbelia.owletcore.firebase.GifReference
import com.galbelia.owletcore.firebase.Reference
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sock.state.SockState
import app.state.AppState as FirebaseData

/** The home tab header: the selected child's name and avatar, shown only when the account has several children. */
@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {

    /**
     * Every child's avatar URL is "avatar:" plus its id, and no GIF URL is ever given.
     */
    private val resolver = object : MediaUrlResolver {
        override suspend fun getMonitoreeUrl(monitoree: Reference.Monitoree) = "avatar:${monitoree.id}"
        override suspend fun getGifUrl(gifReference: GifReference): String? = null
    }

    /**
     * Reads the header state as it stands once the main looper is idle.
     */
    private fun header(children: Int, selectedName: String): HomeViewModel.HomeHeaderUiState =
        home(children, selectedName) { _, viewModel -> viewModel.uiState.value }

    /** The home tab's store and header view model for [children] children, the first one picked, read by [read]. */
    private fun <T> home(children: Int, selectedName: String, read: (Store<AppState2>, HomeViewModel) -> T): T {
        // Children get ids c1 to cN. Only c1 gets the name under test; the others are named Kid2,
        // Kid3 and so on.
        val monitorees = (1..children).associate { i ->
            "c$i" to Reference.Monitoree.ChildMonitoree().apply { id = "c$i"; firstName = if (i == 1) selectedName else "Kid$i" }
        }
        // c1 is the selected child. The camera manager throws if used, so any camera access fails
        // the test.
        val state = AppState2(
            AppState(navigationState = NavigationState(selectedMonitoree = monitorees["c1"])),
            CoreState(firebaseDatabase = FirebaseData(monitorees = HashMap<String, Reference.Monitoree>(monitorees))),
            SockState(),
            CamState(cameraServiceState = CameraManager { error("no camera") }),
            VideoClipState()
        )
        // The reducer returns the state as it is, so nothing a view model dispatches can change
        // what it reads.
        val store = Store<AppState2>({ _, s -> s }, state)
        val viewModel = HomeViewModel(store, resolver)
        // Runs the work the view model posted to the main thread, so uiState holds its computed
        // value.
        shadowOf(Looper.getMainLooper()).idle()
        return read(store, viewModel)
    }

    @Test
    fun headerShowsTheSelectedChildOnlyWhenThereAreSeveralChildren() {
        // With two children the header is shown, with the selected child's name and its avatar
        // "avatar:c1".
        assertEquals(HomeViewModel.HomeHeaderUiState(true, "Ada", "avatar:c1"), header(2, "Ada"))
        // With one child the header is hidden; the name is still given, but there is no avatar.
        assertEquals(HomeViewModel.HomeHeaderUiState(false, "Ada", null), header(1, "Ada"))
        // A blank first name is no name.
        assertEquals(null, header(2, " ").childName)
    }

    @Test
    fun theDashboardShowsTheHeaderWithTheSleepStatus() {
        // The dashboard is built inside home, so it shares the same store and header view model.
        // The looper is idled again before its state is read.
        val dashboard = home(2, "Ada") { store, header ->
            DashboardViewModel(store, header, HomeGlobalSleepStatusViewModel(store, TimeProvider, SockStatusProvider(true)))
                .also { shadowOf(Looper.getMainLooper()).idle() }.state.value
        }
        // The dashboard state pairs the shown header with the idle sleep status.
        assertEquals(DashboardViewModel.UiState(HomeViewModel.HomeHeaderUiState(true, "Ada", "avatar:c1"), HomeGlobalSleepStatusViewModel.SleepStatusUiState.IdleState), dashboard)
    }
}
