/*
 * Builds the pairing progress bar from a progress value, a flag and an optional error state,
 * picking a status text by progress quarter.
 */
package app.setup2

import camera.BenignErrorState
import com.galbelia.galbelia.R

internal class PairingStatusLambda() :
    suspend (Int, Boolean, BenignErrorState?) -> UiState.ProgressBar {
    override suspend fun invoke(
        p1: Int,
        p2: Boolean,
        p3: BenignErrorState?
    ): UiState.ProgressBar {
        // Values outside 0..75 fall to the last text, so 76 and -1 both give settling_in.
        val pairingStatusRes = when (p1) {
            in 0..25 -> R.string.finding_tree
            in 26..50 -> R.string.gathering_twigs
            in 51..75 -> R.string.building_nest
            else -> R.string.settling_in
        }
        // A null error state, or a true flag, hides the bar.
        val animate = (!p2 && p3 is BenignErrorState.Dormant)
        return UiState.ProgressBar(
            textResource = pairingStatusRes,
            progress = p1,
            isVisible = animate
        )
    }
}
