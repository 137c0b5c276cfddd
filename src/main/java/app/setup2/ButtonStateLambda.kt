package app.setup2

import com.galbelia.galbelia.R

/**
 * Computes the [UiState.Button] state for the next button, which is enabled only when
 * both flags are set.
 */
internal class ButtonStateLambda {
    suspend fun computeButtonState(
        otaError: Boolean,
        firstCamId: Boolean
    ): UiState.Button {
        // Both flags must be true; either one false leaves the next button disabled.
        val btnEnabled = firstCamId && otaError
        return UiState.Button(R.string.navigate_next, btnEnabled)
    }
}
