/*
 * Validates email strings against the platform email address pattern and returns shared error
 * instances that carry string resource ids.
 */
package app.camera.debug

import androidx.core.util.PatternsCompat
import com.galbelia.galbelia.R
import app.camera.debug.InputResult as ValidationResult
import app.camera.debug.InputResult.Invalid as ValidationError
import app.camera.debug.InputResult.Valid as ValidationSuccess

object EmailValidator {
    private val emptyEmailError = ValidationError(R.string.email_cant_be_empty)
    private val emailInUseError = ValidationError(R.string.email_in_use)
    private val invalidEmailError = ValidationError(R.string.invalid_email)

    fun validate(email: String): ValidationResult =
        when {
            // Emptiness is checked first, so "" gets the empty error rather than the invalid
            // format error.
            email.isEmpty() -> emptyEmailError
            !PatternsCompat.EMAIL_ADDRESS.matcher(email).matches() -> invalidEmailError
            else -> ValidationSuccess
        }

    /**
     * validate never returns the in-use error; it is handed out only here.
     */
    fun getEmailInUseError(): ValidationError = emailInUseError
}
