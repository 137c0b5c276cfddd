/*
 * Builds the done button, which is enabled only when isReady is true and isBusy is false.
 */
package app.setup2

import com.galbelia.galbelia.R

internal class DoneStateCombiner {
    suspend fun combine(isReady: Boolean, isBusy: Boolean): UiState.Button {
        return UiState.Button(
            R.string.done,
            !isBusy && isReady
        )
    }
}
