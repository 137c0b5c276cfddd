/*
 * Turns each upstream DeviceSetupResult.ApiError into a RegistrationError UI state. Before that,
 * it dispatches a full-screen navigation to ProfileSaved on the store, so the navigation request
 * always comes before the collector sees the error.
 */
package app.setup2

import app.navigation.Destination
import app.state2.Store
import app.state3.AppState2
import com.galbelia.cam.core.DeviceSetupResult
import com.galbelia.galbelia.R
import com.galbelia.galbelia.navigation.NavigationAction
import kotlinx.coroutines.flow.FlowCollector

class RegistrationErrorCollector(private val collector: FlowCollector<UiState.RegistrationError>, private val store: Store<AppState2>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val registerError = value as DeviceSetupResult.ApiError

        // Dispatch runs before emit, so the screen change is already requested even if the
        // downstream collector throws.
        store.dispatch(NavigationAction.ShowFullScreen(Destination.ProfileSaved))

        // Only NetworkError gets the LED-status subtitle. Every other ApiError gets the try-again
        // subtitle, with the same title and its own error code.
        if (registerError == DeviceSetupResult.ApiError.NetworkError)
            collector.emit(
                UiState.RegistrationError(
                    labelNumber = registerError.userFacingErrorCode,
                    titleResource = R.string.cam_2_registration_error_title,
                    subTitleResource = R.string.cam_2_check_led_status_subtext
                )
            )
        else
            collector.emit(
                UiState.RegistrationError(
                    labelNumber = registerError.userFacingErrorCode,
                    titleResource = R.string.cam_2_registration_error_title,
                    subTitleResource = R.string.cam_2_try_again_subtext
                )
            )
    }
}
