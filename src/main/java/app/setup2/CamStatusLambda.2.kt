package app.setup2

import com.galbelia.galbelia.R

internal class CamStatusLambda() : suspend (Int, Boolean) -> UiState.ProgressBar {
    override suspend fun invoke(p1: Int, p2: Boolean): UiState.ProgressBar {
        // Same 25-point buckets as pairing status. Values below 0 or above 75 show finishing_up.
        val progressIndicatorRes = when (p1) {
            in 0..25 -> R.string.cam_status_connecting_wifi
            in 26..50 -> R.string.cam_status_registering
            in 51..75 -> R.string.cam_status_connecting_app
            else -> R.string.cam_status_finishing_up
        }

        // Animation stops once p2 is true.
        return UiState.ProgressBar(
            progressIndicatorRes = progressIndicatorRes,
            progressValue = p1,
            animate = !p2
        )
    }
}
