/*
 * Builds a next-navigation button from two flags; it is shown only when both are true.
 */
package app.setup2

import com.galbelia.galbelia.R

internal class NextButtonLambda() : suspend (Boolean, Boolean) -> UiState.Button {
    override suspend fun invoke(p1: Boolean, p2: Boolean): UiState.Button {
        return UiState.Button(
            textResource = R.string.navigate_next,
            isVisible = p1 && p2
        )
    }
}
