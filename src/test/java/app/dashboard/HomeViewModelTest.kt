package app.dashboard

import android.os.Looper
import app.camera.debug.MediaUrlResolver
import app.camera.setup.CamState
import app.navigation.NavigationState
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

    private val resolver = object : MediaUrlResolver {
        override suspend fun getMonitoreeUrl(monitoree: Reference.Monitoree) = "avatar:${monitoree.id}"
        override suspend fun getGifUrl(gifReference: GifReference): String? = null
    }

    private fun header(children: Int, selectedName: String): HomeViewModel.HomeHeaderUiState {
        val monitorees = (1..children).associate { i ->
            "c$i" to Reference.Monitoree.ChildMonitoree().apply { id = "c$i"; firstName = if (i == 1) selectedName else "Kid$i" }
        }
        val state = AppState2(
            AppState(navigationState = NavigationState(selectedMonitoree = monitorees["c1"])),
            CoreState(firebaseDatabase = FirebaseData(monitorees = HashMap<String, Reference.Monitoree>(monitorees))),
            SockState(),
            CamState(cameraServiceState = CameraManager { error("no camera") }),
            VideoClipState()
        )
        val viewModel = HomeViewModel(Store({ _, s -> s }, state), resolver)
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel.uiState.value
    }

    @Test
    fun headerShowsTheSelectedChildOnlyWhenThereAreSeveralChildren() {
        assertEquals(HomeViewModel.HomeHeaderUiState(true, "Ada", "avatar:c1"), header(2, "Ada"))
        assertEquals(HomeViewModel.HomeHeaderUiState(false, "Ada", null), header(1, "Ada"))
        // A blank first name is no name.
        assertEquals(null, header(2, " ").childName)
    }
}
