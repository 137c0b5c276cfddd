package app.setup2

import app.state3.AppState2
import app.camera.setup.CameraV2SetupState
import camera.BenignErrorState
import camera.CameraSession
import camera.OtaCamera
import com.galbelia.cam.core.DeviceSetupResult
import com.galbelia.galbelia.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits the camera of the view model's device for each app state, skipping states without one.
private class CameraFlowMapper(
    private val flow: Flow<AppState2>,
    private val viewModel: CameraSetupViewModel2,
) : Flow<CameraSession> {
    private class CameraFlowCollector(
        private val collector: FlowCollector<CameraSession>,
        private val viewModel: CameraSetupViewModel2,
    ) : FlowCollector<AppState2> {
        override suspend fun emit(value: AppState2) {
            // The DSN is worked out again for every app state, not once when collection starts.
            value.cam.cameraServiceState.getCamera(deviceToDsn(viewModel))?.let { camera -> collector.emit(camera) }
        }
    }

    override suspend fun collect(collector: FlowCollector<CameraSession>) {
        // Each collect starts a new collection of the upstream flow, so several collectors each
        // get every state.
        flow.collect(CameraFlowCollector(collector, viewModel))
    }
}

// Emits the OTA camera of the view model's device for each app state, skipping states without one.
private class OtaCameraFlow(
    private val flow: Flow<AppState2>,
    private val viewModel: CameraSetupViewModel2,
) : Flow<OtaCamera> {
    private class OtaCameraCollector(
        private val collector: FlowCollector<OtaCamera>,
        private val viewModel: CameraSetupViewModel2,
    ) : FlowCollector<AppState2> {
        override suspend fun emit(value: AppState2) {
            value.cam.cameraServiceState.getOTACamera(deviceToDsn(viewModel))?.let { ota -> collector.emit(ota) }
        }
    }

    override suspend fun collect(collector: FlowCollector<OtaCamera>) {
        flow.collect(OtaCameraCollector(collector, viewModel))
    }
}

private class OtaCameraFilterFlow(
    private val flow: Flow<AppState2>,
    private val viewModel: CameraSetupViewModel2,
) : Flow<OtaCamera> {
    private class OtaCameraFilterCollector(
        private val collector: FlowCollector<OtaCamera>,
        private val viewModel: CameraSetupViewModel2,
    ) : FlowCollector<AppState2> {
        override suspend fun emit(value: AppState2) {
            // App states with no OTA camera for this DSN emit nothing.
            value.cam.cameraServiceState.getOTACamera(deviceToDsn(viewModel))?.let { ota -> collector.emit(ota) }
        }
    }

    override suspend fun collect(collector: FlowCollector<OtaCamera>) {
        flow.collect(OtaCameraFilterCollector(collector, viewModel))
    }
}

private class OtaErrorStateFlow(
    private val flow: Flow<OtaCamera>,
) : Flow<BenignErrorState> {
    private class OtaErrorStateCollector(
        private val collector: FlowCollector<BenignErrorState>,
    ) : FlowCollector<OtaCamera> {
        override suspend fun emit(value: OtaCamera) {
            // Every OTA camera emission yields its error state, and a repeated state is emitted
            // again.
            collector.emit(value.otaErrorState)
        }
    }

    override suspend fun collect(collector: FlowCollector<BenignErrorState>) {
        flow.collect(OtaErrorStateCollector(collector))
    }
}

private class CameraErrorFlow(
    private val flow: Flow<CameraV2SetupState>,
) : Flow<DeviceSetupResult.ApiError?> {
    private class CameraErrorCollector(
        private val collector: FlowCollector<DeviceSetupResult.ApiError?>,
    ) : FlowCollector<CameraV2SetupState> {
        override suspend fun emit(value: CameraV2SetupState) {
            // Null is emitted too, so collectors see an error being cleared as well as one being
            // set.
            collector.emit(value.error)
        }
    }

    override suspend fun collect(collector: FlowCollector<DeviceSetupResult.ApiError?>) {
        flow.collect(CameraErrorCollector(collector))
    }
}

// Passes setup states on, except those whose error is an UnknownError.
private class NonFatalErrorFlow(
    private val flow: Flow<CameraV2SetupState>,
) : Flow<CameraV2SetupState> {
    private class NonFatalErrorCollector(
        private val collector: FlowCollector<CameraV2SetupState>,
    ) : FlowCollector<CameraV2SetupState> {
        override suspend fun emit(state: CameraV2SetupState) {
            // UnknownError states are dropped entirely rather than passed with the error cleared,
            // so downstream never sees them. Null and other errors still pass.
            if (state.error is DeviceSetupResult.ApiError.UnknownError) return
            collector.emit(state)
        }
    }

    override suspend fun collect(collector: FlowCollector<CameraV2SetupState>) {
        flow.collect(NonFatalErrorCollector(collector))
    }
}

private class CameraV2SetupFlow(
    private val flow: Flow<AppState2>,
) : Flow<CameraV2SetupState> {
    private class CameraV2SetupCollector(
        private val collector: FlowCollector<CameraV2SetupState>,
    ) : FlowCollector<AppState2> {
        override suspend fun emit(value: AppState2) {
            // App states with no setup state emit nothing, so nothing reaches collectors until a
            // setup state exists.
            value.cam.cameraV2SetupState?.let { state -> collector.emit(state) }
        }
    }

    override suspend fun collect(collector: FlowCollector<CameraV2SetupState>) {
        flow.collect(CameraV2SetupCollector(collector))
    }
}

// Builds the "done" button state; it is enabled only when the first flag is set and the second is not.
private class DoneStateLambda {
    suspend operator fun invoke(busy: Boolean, cameraErrorMessage: Boolean): App.ButtonState {
        // For example, (true, false) gives an enabled button, while (true, true) and (false,
        // false) give a disabled one.
        val enabled = !cameraErrorMessage && busy
        return App.ButtonState(R.string.done, enabled)
    }
}
