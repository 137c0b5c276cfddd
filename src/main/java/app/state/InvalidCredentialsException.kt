/*
 * reduceAuth wraps this in AuthState.Failure when an email or password fails validation, and its
 * localized message is fixed.
 */
package app.state

class InvalidCredentialsException: Exception() {
    override fun getLocalizedMessage(): String = "Invalid Username or Password"
}
