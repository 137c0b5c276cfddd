/*
 * Maps every emission of the shared app store into a UiState for one camera, keyed by the camera
 * DSN and optional monitoree id given at construction. toUiState finds the monitoree's sock
 * session and decides whether vitals are shown and which overlay variant applies. It combines this
 * with the store's picture-in-picture request. The two public actions only dispatch navigation
 * actions back into the store, and the screen sees their effect through uiState.
 */
package presentation

import androidx.lifecycle.ViewModel
import app.navigation.PictureInPictureState
import app.state2.Store
import app.state3.AppState2
import app.util.SockMonitorState
import app.util.findSmartSockServicesForMonitoree
import app.util.getCameraForDevice
import app.util.getDeviceForService
import app.util.toGettingReadingsState
import app.util.toHeartRateAlarmLevel
import app.util.toOxygenAlarmLevel
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.ui.FullScreenSockState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import sock.state.SockDevice2
import sock.state.SockSessionState
import sock.state.SockStatus
import sock.state.findMonitoree

/**
 * State of the maximized camera screen: the monitoree's live sock vitals over the video and the
 * picture-in-picture requests, both read from the store on every state.
 */
class VideoMaximizedViewModel(
    private val store: Store<AppState2>,
    private val cameraDsn: String,
    private val monitoreeId: String?,
    private val isMaximizedMode: Boolean,
    private val isPictureInPictureSupported: Boolean
) : ViewModel() {

    /**
     * A data class, so instances with equal field values compare equal and distinctUntilChanged
     * below can drop repeats.
     */
    data class UiState(
        val cameraDsn: String,
        val shouldShowLiveVitals: Boolean,
        val cameraFullScreenSockState: FullScreenSockState?,
        val shouldBeginPictureInPicture: Boolean,
        val isPictureInPictureEnabled: Boolean
    )

    /**
     * Store changes that leave this camera's state unchanged produce an equal UiState and are not
     * re-emitted.
     */
    val uiState: Flow<UiState> = store.stateFlow.map(::toUiState).distinctUntilChanged()

    /** Back toggles the maximized video off, as the toolbar's maximize button does. */
    fun showFullScreenVideo() {
        /**
         * Sends the opposite of the mode the screen was created with: a screen opened maximized
         * (true) dispatches false.
         */
        store.dispatch(NavigationAction.ShowFullScreenVideo(!isMaximizedMode, cameraDsn))
    }

    fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        store.dispatch(
            if (isInPictureInPictureMode) NavigationAction.PictureInPictureStarted
            else NavigationAction.PictureInPictureEnded
        )
    }

    private fun toUiState(state: AppState2): UiState {
        val sock = findSock(state)
        val readings = sock?.toGettingReadingsState()
        val pictureInPictureState = state.app.navigationState.pictureInPictureState
        // Without a sock session, readings is null, so vitals are hidden and the overlay state is
        // null. Picture-in-picture starts only when the device supports it and the store holds
        // BeginPictureInPicture; unsupported devices ignore that request.
        return UiState(
            cameraDsn = cameraDsn,
            shouldShowLiveVitals = readings == SockMonitorState.GettingReadings || readings == SockMonitorState.Wiggling,
            cameraFullScreenSockState = sock?.let { toSockState(state, it) },
            shouldBeginPictureInPicture = isPictureInPictureSupported &&
                pictureInPictureState == PictureInPictureState.BeginPictureInPicture,
            isPictureInPictureEnabled = isPictureInPictureSupported
        )
    }

    // The first sock service of the monitoree whose device has a session in the sock state.
    private fun findSock(state: AppState2): SockSessionState? =
        state.core.firebaseDatabase.findSmartSockServicesForMonitoree(monitoreeId)
            ?.firstNotNullOfOrNull { state.sock.getCameraForDevice(state.core.getDeviceForService(it)) }

    /**
     * Only a SockDevice2 whose type info marks it Dream gets the Dream variant; every other
     * session, including other SockSessionState types, gets the Care variant with name, alarm
     * levels and wiggle flag.
     */
    private fun toSockState(state: AppState2, sock: SockSessionState): FullScreenSockState =
        if ((sock as? SockDevice2)?.sockTypeInfo?.isDream == true) {
            FullScreenSockState.DreamCameraFullScreenSockState(
                heartRate = sock.batteryLevel ?: -1,
                oxygenLevel = sock.temperature?.toFloat() ?: -1f
            )
        } else {
            FullScreenSockState.CareCameraFullScreenSockState(
                monitoreeName = monitoreeId?.findMonitoree(state.core)?.firstName,
                heartRate = sock.batteryLevel ?: -1,
                heartRateState = sock.toHeartRateAlarmLevel(),
                oxygenLevel = sock.temperature?.toFloat() ?: -1f,
                oxygenState = sock.toOxygenAlarmLevel(),
                isWiggling = sock.loadState == SockStatus.KICKING
            )
        }
}
