/*
 * Validates passwords by length, by the presence of a special character and by a zxcvbn strength
 * score, and maps that score to a PasswordStrength level. The zxcvbn engine is built lazily, on
 * the first strength measurement.
 */
package app.camera.debug

import com.nulabinc.zxcvbn.Zxcvbn
import com.galbelia.galbelia.R
import app.camera.debug.InputResult as ValidationResult
import app.camera.debug.InputResult.Invalid as ValidationError
import app.camera.debug.InputResult.Valid as ValidationSuccess

object PasswordValidator {
    /**
     * Matches any character that is not an ASCII letter, digit or whitespace, such as "!" or "é".
     */
    private val specialCharRegex = Regex("[^a-zA-Z\\d\\s]")
    private val tooShortError = ValidationError(R.string.password_too_short)
    private val missingSpecialCharError = ValidationError(R.string.password_must_contain_special_char)
    private val weakPasswordError = ValidationError(R.string.password_too_short)
    private val zxcvbnLazy = lazy { Zxcvbn() }

    fun validate(password: String): ValidationResult {
        return when {
            password.length < 8 -> tooShortError
            !specialCharRegex.containsMatchIn(password) -> missingSpecialCharError
            // Passwords that reach this check have at least 8 characters, so measureStrength
            // cannot return null here.
            measureStrength(password) == PasswordStrength.WEAKEST -> weakPasswordError
            else -> ValidationSuccess
        }
    }

    fun measureStrength(password: String): PasswordStrength? =
        if (password.isEmpty()) null else {
            val result = getZxcvbn().measure(password)
            when (result.score) {
                // zxcvbn scores run from 0 to 4, so the else branch covers score 4.
                0 -> PasswordStrength.WEAKEST
                1 -> PasswordStrength.WEAK
                2 -> PasswordStrength.STRONG
                3 -> PasswordStrength.STRONGER
                else -> PasswordStrength.STRONGEST
            }
        }

    private fun getZxcvbn() = zxcvbnLazy.value

    fun passwordsMatch(firstPassword: String, secondPassword: String): Boolean {
        // The comparison is exact and case-sensitive.
        return firstPassword.equals(secondPassword)
    }
}
