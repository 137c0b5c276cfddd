package app.setup2

import com.galbelia.galbelia.R

internal class DoneStateCombiner {
    /**
     * Enabled only when ready and not busy, so being busy always disables it.
     */
    suspend fun combine(isReady: Boolean, isBusy: Boolean): CameraSetupUiState.ButtonState {
        return CameraSetupUiState.ButtonState(
            R.string.done,
            !isBusy && isReady
        )
    }
}
