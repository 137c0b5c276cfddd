/*
 * Checks reduceAuth on sign-in and create-user actions starting from Idle. Invalid input turns
 * into a Failure holding InvalidCredentialsException, and a null field signs the user out. The
 * test also covers the isValidEmail pattern on its own and the one-hour threshold of
 * shouldForceRefresh.
 */
package app.state

import com.galbelia.owletcore.core.AuthenticationAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AuthReducerTest {

    /**
     * Every reduction here starts from Idle.
     */
    private val start: AuthState = AuthState.Idle

    // Sign-in and sign-up validation

    @Test
    fun `valid credentials lead to an email sign-in or sign-up`() {
        val signIn = reduceAuth(AuthenticationAction.SignIn("ann@example.com", "secret"), start)
        val signUp = reduceAuth(AuthenticationAction.CreateUser("ann@example.com", "secret"), start)

        assertEquals("ann@example.com", (signIn as AuthState.EmailSignUp).email)
        assertEquals("secret", (signUp as AuthState.EmailSignIn).password)
    }

    @Test
    fun `a malformed email or empty password fails before any attempt`() {
        // Three bad inputs: a domain without a dot, an empty password and an empty email. Each
        // must fail with InvalidCredentialsException.
        val actions = listOf(
            AuthenticationAction.SignIn("ann@example", "secret"),
            AuthenticationAction.SignIn("ann@example.com", ""),
            AuthenticationAction.CreateUser("", "secret"),
        )
        for (action in actions) {
            val result = reduceAuth(action, start)
            // The message names the action and its result, so a failing case can be told apart
            // from the others in the loop.
            assertTrue(
                "$action gave $result",
                result is AuthState.Failure && result.exception is InvalidCredentialsException
            )
        }
    }

    @Test
    fun `a missing email or password signs out`() {
        // A null email, or a null password in the second line, gives SignedOut rather than a
        // failure.
        assertTrue(reduceAuth(AuthenticationAction.SignIn(null, "secret"), start) is AuthState.SignedOut)
        assertTrue(reduceAuth(AuthenticationAction.CreateUser("ann@example.com", null), start) is AuthState.SignedOut)
    }

    @Test
    fun `email pattern needs a dotted domain with a two to sixty-four letter ending`() {
        // Dots and a plus sign in the local part are accepted, as is a multi-part domain.
        assertTrue(isValidEmail("first.last+tag@mail.example.co"))
        // A one-letter ending is too short.
        assertFalse(isValidEmail("ann@example.c"))
        // A space in the local part is rejected.
        assertFalse(isValidEmail("ann example@example.com"))
    }

    // Token refresh

    @Test
    fun `a forced token refresh is due once an hour has passed`() {
        // One hour in milliseconds.
        val hour = 60 * 60 * 1000L
        // A first argument of 0 is far in the past compared with the current time, so a refresh is
        // due.
        assertTrue(shouldForceRefresh(0, System.currentTimeMillis()))
        // Exactly one hour after the earlier time already counts as due, so the limit is
        // inclusive.
        assertTrue(shouldForceRefresh(10_000, 10_000 + hour))
        // One millisecond short of the hour is not due.
        assertFalse(shouldForceRefresh(10_000, 10_000 + hour - 1))
    }
}
