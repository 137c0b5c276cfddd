package app.setup2

import com.galbelia.galbelia.R

/**
 * Computes the [UiState.ProgressBar2] state for the camera status screen.
 */
internal class CamStatusLambda {
    suspend fun computeCamStatus(
        progress: Int,
        camReady: Boolean,
    ): UiState.ProgressBar2 {
        // Negative progress and anything over 75 fall to else and show finishing_up.
        val progressBarText = when (progress) {
            in 0..25 -> R.string.cam_status_connecting_wifi
            in 26..50 -> R.string.cam_status_registering
            in 51..75 -> R.string.cam_status_connecting_app
            else -> R.string.cam_status_finishing_up
        }

        // The button stays hidden until the camera is ready.
        return UiState.ProgressBar2(
            textId = progressBarText,
            progress = progress,
            hideButton = !camReady
        )
    }
}
