/*
 * Each action turns the previous CameraV2SetupState into a new one by calling the constructor
 * again, so every field must be passed explicitly to survive a step. Fields left out take the
 * constructor's defaults. Most actions copy dsn, state, qrGenerated and error and change only the
 * one they own. Two actions go further: one reset clears every field, and a terminal action ends
 * the process with otaState set to Retry.
 */
package com.galbelia.cam.core

import app.camera.setup.CameraRegistrationState
import app.camera.setup.CameraV2SetupState
import app.state2.Action
import camera.CameraEvent
import camera.CameraListener
import camera.ConnectionEvent

sealed class CameraV2SetupAction : Action() {
    /**
     * Returns a replacement state. Any field not named in the constructor call falls back to its
     * default, not to its previous value.
     */
    abstract fun reduce(state: CameraV2SetupState): CameraV2SetupState

    class StartRegistering : CameraV2SetupAction() {
        /**
         * dsn is not passed here, so it takes the default. The error is set to UnknownError while
         * state and qrGenerated carry over.
         */
        override fun reduce(state: CameraV2SetupState) =
            CameraV2SetupState(
                state = state.state,
                qrGenerated = state.qrGenerated,
                error = DeviceSetupResult.ApiError.UnknownError
            )
    }

    class SetDsn(private val dsn: String) : CameraV2SetupAction() {
        override fun reduce(state: CameraV2SetupState) =
            CameraV2SetupState(
                dsn = dsn,
                state = state.state,
                qrGenerated = state.qrGenerated,
                error = state.error
            )
    }

    /**
     * Only the registration state changes in reduce. The credentials, audio event and listener are
     * exposed as internal, so other code in the module can read them from the dispatched action.
     */
    class AddCameraV2Setup(
        internal val dsn: String,
        internal var version: String?,
        internal val tutkId: String,
        internal val password: String,
        internal val authKey: String?,
        internal val audio: CameraEvent.AudioStateEvent,
        internal val listener: CameraListener?,
    ) : CameraV2SetupAction() {
        override fun reduce(state: CameraV2SetupState) =
            CameraV2SetupState(
                dsn = state.dsn,
                state = CameraRegistrationState.ADDING_CAM_TO_SERVICE,
                qrGenerated = state.qrGenerated,
                error = state.error
            )
    }

    class QRStringGenerated(private val qrString: String) : CameraV2SetupAction() {
        override fun reduce(state: CameraV2SetupState) =
            CameraV2SetupState(
                dsn = state.dsn,
                state = state.state,
                qrGenerated = qrString,
                error = state.error
            )
    }

    class SetupQRCodeV2Setup(
        internal val ssid: String?,
        internal val password: String?,
    ) : CameraV2SetupAction() {
        /**
         * Only dsn is kept. qrGenerated, error and the OTA fields take their defaults. ssid and
         * password are not read by reduce.
         */
        override fun reduce(state: CameraV2SetupState) =
            CameraV2SetupState(
                dsn = state.dsn,
                state = CameraRegistrationState.NOT_REGISTERING
            )
    }

    class UpdateStateFlow(
        private val status: CameraRegistrationState,
    ) : CameraV2SetupAction() {
        override fun reduce(state: CameraV2SetupState) =
            CameraV2SetupState(
                dsn = state.dsn,
                state = status,
                qrGenerated = state.qrGenerated,
                error = state.error
            )
    }

    /**
     * Stops registration and records the given error. dsn and qrGenerated are kept so the failure
     * can be shown against the same device.
     */
    class FailureSetupV2Setup(private val error: DeviceSetupResult.ApiError) : CameraV2SetupAction() {
        override fun reduce(state: CameraV2SetupState) =
            CameraV2SetupState(
                dsn = state.dsn,
                qrGenerated = state.qrGenerated,
                state = CameraRegistrationState.NOT_REGISTERING,
                error = error
            )
    }

    class ResetSetupV2Setup : CameraV2SetupAction() {
        /**
         * Sets every field explicitly: an empty dsn, a null QR string, NetworkLost, progress 0 and
         * UnknownError.
         */
        override fun reduce(state: CameraV2SetupState) =
            CameraV2SetupState(
                dsn = "",
                state = CameraRegistrationState.NOT_REGISTERING,
                qrGenerated = null,
                otaState = ConnectionEvent.NetworkLost,
                otaProgress = 0,
                error = DeviceSetupResult.ApiError.UnknownError
            )
    }

    class StartOTA(internal val dsn: String) : CameraV2SetupAction() {
        /**
         * Replaces dsn and restarts OTA tracking at NetworkLost with progress 0. qrGenerated is
         * not passed, so it takes its default.
         */
        override fun reduce(state: CameraV2SetupState) =
            CameraV2SetupState(
                dsn = dsn,
                state = state.state,
                otaState = ConnectionEvent.NetworkLost,
                otaProgress = 0,
                error = state.error
            )
    }

    class CameraV2SetupUpToDate : CameraV2SetupAction() {
        /**
         * Sets qrGenerated to an empty string rather than null, as reset does. otaState becomes
         * Retry, and progress is kept at its last value.
         */
        override fun reduce(state: CameraV2SetupState) =
            CameraV2SetupState(
                dsn = state.dsn,
                state = CameraRegistrationState.NOT_REGISTERING,
                qrGenerated = "",
                otaState = ConnectionEvent.Retry,
                otaProgress = state.otaProgress,
                error = DeviceSetupResult.ApiError.UnknownError
            )
    }
}
