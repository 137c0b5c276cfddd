package app.setup2

import com.galbelia.galbelia.R

/**
 * Computes the [UiState.ProgressBar] state for the camera status screen.
 */
internal class CamStatusLambda() : suspend (Int, Boolean) -> UiState.ProgressBar {
    override suspend fun invoke(p1: Int, p2: Boolean): UiState.ProgressBar = computeCamStatus(p1, p2)

    suspend fun computeCamStatus(
        progress: Int,
        camReady: Boolean,
    ): UiState.ProgressBar {
        // Negative progress and anything over 75 fall to else and show finishing_up.
        val progressBarText = when (progress) {
            in 0..25 -> R.string.cam_status_connecting_wifi
            in 26..50 -> R.string.cam_status_registering
            in 51..75 -> R.string.cam_status_connecting_app
            else -> R.string.cam_status_finishing_up
        }

        // Same 25-point buckets as pairing status; the bar shows (animating) until the camera is ready.
        return UiState.ProgressBar(
            textResource = progressBarText,
            progress = progress,
            isVisible = !camReady
        )
    }
}
