/*
 * Checks the order in which the sign-up validators report problems. Email emptiness is checked
 * before email format. Password rules run in order, and only the first failure is reported. An
 * empty password has no strength, and two passwords match only when they are identical.
 */
package app.camera.debug

import com.galbelia.galbelia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SignUpValidatorsTest {

    @Test
    fun `email is checked for emptiness before its format`() {
        // An empty email gives the emptiness message, not the format message.
        assertEquals(InputResult.Invalid(R.string.email_cant_be_empty), EmailValidator.validate(""))
        assertEquals(InputResult.Invalid(R.string.invalid_email), EmailValidator.validate("ann@"))
        assertEquals(InputResult.Valid, EmailValidator.validate("ann@example.com"))
    }

    @Test
    fun `password rules apply in order and the first failure wins`() {
        // Short and without a special character: reported as too short.
        assertEquals(InputResult.Invalid(R.string.password_too_short), PasswordValidator.validate("abc"))
        // Long enough, but with no special character, so the special-character rule is the one
        // that fails.
        assertEquals(
            InputResult.Invalid(R.string.password_must_contain_special_char),
            PasswordValidator.validate("longenoughpassword")
        )
        // Long enough and with a special character, but the weakest strength.
        assertEquals(InputResult.Invalid(R.string.password_too_short), PasswordValidator.validate("!!!!!!!!"))
        // Long, mixed and with special characters, so it passes every rule.
        assertEquals(InputResult.Valid, PasswordValidator.validate("Correct-Horse-Battery-Staple-91"))
    }

    @Test
    fun `strength is unknown for an empty password and matching is exact`() {
        // An empty password has no strength, so null comes back rather than a weakest level.
        assertEquals(null, PasswordValidator.measureStrength(""))
        assertTrue(PasswordValidator.passwordsMatch("Secret!23", "Secret!23"))
        // Matching is case-sensitive: the two passwords differ only in the case of the first
        // letter.
        assertFalse(PasswordValidator.passwordsMatch("Secret!23", "secret!23"))
    }
}
