/*
 * Builds an always-visible text view that shows the please-wait-while-pairing text until both
 * flags are true, then the next-update text.
 */
package app.setup2

import com.galbelia.galbelia.R

internal class UpdateButtonLambda() : suspend (Boolean, Boolean) -> UiState.TextView {
    override suspend fun invoke(p1: Boolean, p2: Boolean): UiState.TextView {
        return UiState.TextView(
            textResource =
                if (p1 && p2) R.string.next_update
                else R.string.please_wait_while_pairing,
            isVisible = true
        )
    }
}
