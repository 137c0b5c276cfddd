/*
 * Root camera state combining the feature flag, camera controller, setup and background audio
 * slices. Its reducer passes every action to each slice reducer and rebuilds the state from their
 * results, so a slice whose reducer ignores the action keeps its previous value.
 */
package app.camera.setup

import app.state2.StateReducer
import camera.CameraController

data class CamState(
    val featureFlags: CameraFeatureFlagState = CameraFeatureFlagState.initial(),
    val cameraServiceState: CameraController,
    val cameraV2SetupState: CameraV2SetupState = CameraV2SetupState(),
    val backgroundAudioState: BackgroundAudioState = BackgroundAudioState()
) {
    companion object {
        val reducer = StateReducer<CamState> { action, state ->
            CamState(
                featureFlags = CameraFeatureFlagState.reduce(action, state.featureFlags),
                cameraServiceState = cameraReducer(action, state.cameraServiceState),
                cameraV2SetupState = cameraV2SetupStateReducer(action, state.cameraV2SetupState),
                backgroundAudioState = backgroundAudioStateReducer(action, state.backgroundAudioState)
            )
        }
    }
}
