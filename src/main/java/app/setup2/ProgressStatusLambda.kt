package app.setup2

import camera.BenignErrorState
import com.galbelia.galbelia.R

/**
 * Computes the [UiState.ProgressBar] state: a status text picked by the progress quarter,
 * and a flag that is set when [firstCamId] is unset and the error state is [BenignErrorState.Dormant].
 */
internal class ProgressStatusLambda {
    suspend fun computeProgressState(
        progress: Int,
        firstCamId: Boolean,
        otaError: BenignErrorState?
    ): UiState.ProgressBar {
        // Negative progress and anything over 75 fall to else; e.g. 60 shows building_nest, 76
        // settling_in.
        val progressText = when (progress) {
            in 0..25 -> R.string.finding_tree
            in 26..50 -> R.string.gathering_twigs
            in 51..75 -> R.string.building_nest
            else -> R.string.settling_in
        }
        // A null error state is not Dormant, so the flag stays unset.
        val progressBarVisibility = !firstCamId && otaError is BenignErrorState.Dormant

        return UiState.ProgressBar(progressText, progress, progressBarVisibility)
    }
}
