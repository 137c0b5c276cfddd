/*
 * Turns the camera's update stream and the store's setup state into flows a setup screen can
 * observe, and turns each setup error into a message with title and subtext resources. Mapping an
 * error also dispatches a failure action, logs an analytics event and sets private flags for
 * resend, the main button and the retry text. Update progress for the later phases comes from a
 * counter held in this object, so it carries across emissions.
 */
package app.setup2

import app.logging3.AnalyticsEvent
import app.logging3.LogRouter
import analytics.createEvent
import camera.OtaCamera
import camera.OtaState
import camera.RegistrationState
import camera.SetupCamera
import camera.SetupError
import com.galbelia.cam.core.SetupCameraAction
import com.galbelia.galbelia.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import app.state2.Store
import ui.SetupErrorMessage

class CameraSetupViewModel(
    private val store: Store,
    otaCamera: Flow<OtaCamera>,
    setupErrors: Flow<SetupError?>,
) {

    /**
     * Shared by every emission and collector and never reset, so a return to Downloading followed
     * by Installing carries on from the earlier value.
     */
    private var progressStep = 0

    private val resendEnabledState = MutableStateFlow<Boolean?>(true)

    private val buttonEnabledState = MutableStateFlow<Boolean?>(true)

    private val retryTextResState = MutableStateFlow<Int?>(null)

    // Downloads report real progress; the other update phases advance in steps of 5 up to 95.
    val progressState: Flow<Int> = otaCamera.map { ota ->
        when (ota.otaState) {
            OtaState.Downloading -> ota.downloadProgress
            OtaState.Installing, OtaState.Downloaded, OtaState.Rebooting -> {
                // Caps the counter at 95: a step from 90 emits 95, and later steps in these phases
                // keep emitting 95.
                if (progressStep < 95) {
                    progressStep += 5
                }
                progressStep
            }
            else -> 0
        }
    }

    val setupState: Flow<RegistrationState?> = store.state.map {
        it.cam.cameraServiceState.setupCamera?.setupState
    }

    val setupCameraState: Flow<SetupCamera?> = store.state.map {
        it.cam.cameraServiceState.setupCamera
    }

    /**
     * A missing setup camera gives a null state, which emits false.
     */
    val setupCompleted: Flow<Boolean> = setupState.map { it is RegistrationState.Completed }

    /**
     * Emits only when a serial number is present, so nothing is emitted while the setup camera or
     * its serial is null.
     */
    val serialNumberDetected: Flow<String> = setupCameraState.mapNotNull { it?.serialNumber }

    /**
     * The dispatch, log and flag writes run once for each error value that reaches a collector,
     * null included.
     */
    val setupErrorState: Flow<SetupErrorMessage> = setupErrors.map { error ->
        store.dispatch(SetupCameraAction.SetupCameraFailed)
        LogRouter.logError(
            "CameraSetupError",
            createEvent(
                AnalyticsEvent.CameraSetupError,
                hashMapOf("setup_error" to (error ?: "none"))
            )
        )
        // Prefixes the ordinal with "0": ordinal 3 gives "03", ordinal 12 gives "012", and a null
        // error gives "0null".
        val errorCode = "0${error?.ordinal}"
        // A null error has no matching branch and falls through to else.
        when (error) {
            SetupError.BLE_CONNECTION_FAILED -> {
                resendEnabledState.value = true
                SetupErrorMessage(errorCode, R.string.cam_connection_not_established, R.string.cam_pairing_failed_subtext)
            }

            SetupError.WIFI_SCAN_FAILED,
            SetupError.WIFI_CONNECTION_FAILED,
            SetupError.WIFI_PASSWORD_INVALID,
            SetupError.PASSWORD_SET_FAILED,
            SetupError.SERVER_CONNECTION_FAILED,
            SetupError.TOKEN_REQUEST_FAILED,
            SetupError.REGISTRATION_TIMEOUT,
            SetupError.BLE_DISCONNECTED -> {
                resendEnabledState.value = false
                SetupErrorMessage(errorCode, R.string.cam_registration_failed, R.string.cam_registration_failed_subtext)
            }

            SetupError.ALREADY_REGISTERED,
            SetupError.ACCOUNT_MISMATCH,
            SetupError.SERIAL_NOT_FOUND,
            SetupError.CAMERA_LIMIT_REACHED,
            SetupError.RETRY_LIMIT_REACHED -> {
                // These errors switch the retry text to a support contact and disable both resend
                // and the button. Nothing here sets the text back.
                retryTextResState.value = R.string.chat_customer_support
                resendEnabledState.value = false
                buttonEnabledState.value = false
                SetupErrorMessage(errorCode, R.string.cam_registration_failed, R.string.cam_error_contact_cs_subtext)
            }

            else -> {
                resendEnabledState.value = false
                SetupErrorMessage(errorCode, R.string.cam_connection_lost_registration, R.string.cam_offline_subtext)
            }
        }
    }
}
