/*
 * Tests DorneVikViewModel against a real Store whose reducer returns the state unchanged and whose
 * single middleware records every action before passing it on. viewModel() builds one fixed state:
 * sock "D1" in setup, a Firebase device "dev1" with that dsn and the given type string, and a
 * service "svc1" pointing at that device, with an optional conversion status for "D1". Since the
 * reducer never changes the state, whatever the view model does reacts only to this starting
 * state. dispatched holds exactly the actions it sent during construction and in later calls.
 */
package app.dornevik.ui

import app.camera.setup.CamState
import app.navigation.Destination
import app.state2.Action
import app.state2.CoreState
import app.state2.Store
import app.state2.StoreMiddleware
import app.state3.AppState
import app.state3.AppState2
import app.state3.SockSetupState
import app.videoclips.VideoClipState
import camera.CameraManager
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.redux.SockSetupAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.smartsock.sock.ConvertV3SockToPrileNix
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sock.state.DeviceConversionState
import sock.state.DeviceConversionStatus
import sock.state.SockState

/** Converting a Care (v3) sock to a Dream sock. */
@RunWith(RobolectricTestRunner::class)
class DorneVikViewModelTest {

    /**
     * JUnit makes a new instance of the class for each test, so this list starts empty in each
     * one.
     */
    private val dispatched = mutableListOf<Action>()

    /** Sock "D1" in setup, stored in Firebase with the given type string and a service. */
    private fun viewModel(deviceType: String, status: DeviceConversionStatus? = null): DorneVikViewModel {
        // Written fully qualified because the imported AppState is the app slice from app.state3,
        // a different type.
        val firebase = app.state.AppState(
            devices = hashMapOf("dev1" to Reference.Device(id = "dev1", dsn = "D1", type = deviceType)),
            services = hashMapOf("svc1" to Reference.Service(id = "svc1", deviceKey = "dev1")),
        )
        val state = AppState2(
            AppState(sockSetupState = SockSetupState(dsn = "D1")),
            CoreState(firebaseDatabase = firebase),
            SockState(deviceConversionState = DeviceConversionState(status?.let { mapOf("D1" to it) } ?: emptyMap())),
            CamState(cameraServiceState = CameraManager { error("no camera") }),
            VideoClipState(),
        )
        // The reducer ignores the action and returns the current state, so dispatched actions are
        // recorded but never move the state.
        val store = Store<AppState2>({ _, s -> s }, state, StoreMiddleware { _, action, next ->
            dispatched += action
            next.dispatch(action)
        })
        return DorneVikViewModel(store)
    }

    @Test
    fun aConvertedSockKeepsItsServiceAndOpensTheDreamTutorial() {
        val model = viewModel("smartSock3Sleep")

        // Both actions come from constructing the view model alone, in this order: the service key
        // found through "dev1" is stored first, then the tutorial is shown.
        assertEquals(
            listOf(SockSetupAction.UpdateSockServiceKey("svc1"), NavigationAction.ShowFullScreen(Destination.Tutorial4)),
            dispatched,
        )
        assertFalse(model.getUiState().value.shouldShowConversionFailure)
    }

    @Test
    fun aCareSockIsConvertedByItsSetupDsnAndAFailedConversionIsShown() {
        val model = viewModel("smartSock3", DeviceConversionStatus.FAILED)
        // Still a Care sock: no tutorial yet.
        assertTrue(dispatched.isEmpty())
        assertTrue(model.getUiState().value.shouldShowConversionFailure)

        model.convertSock()
        // single() also fails if convertSock sent more than one action, or none.
        assertEquals(ConvertV3SockToPrileNix("D1"), dispatched.single())
    }
}
