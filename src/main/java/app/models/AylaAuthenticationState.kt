/*
 * Holds the session name and authenticator state, starting with no session and SignedOut.
 */
package app.models

data class AylaAuthenticationState(
        var authorizedSessionName: String? = null,
        var authenticatorState: AuthenticatorState = AuthenticatorState.SignedOut(),
)
