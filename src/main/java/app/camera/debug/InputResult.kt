/*
 * Result of validating input: valid, or invalid with an error string resource.
 */
package app.camera.debug

import androidx.annotation.StringRes

sealed class InputResult {

    object Valid : InputResult()

    data class Invalid(@StringRes val errorMessageId: Int) : InputResult()
}
