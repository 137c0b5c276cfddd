/*
 * Models the authenticator's lifecycle as a sealed set of states whose equality ignores instance
 * identity and payload, so any two instances of one subclass compare equal.
 */
package app.models

sealed class AuthenticatorState {
    class SignedOut : AuthenticatorState()
    class SigningIn : AuthenticatorState()
    class SignedIn  : AuthenticatorState()
    class Refreshing : AuthenticatorState()
    class MiniTokenReceived(val miniToken: String) : AuthenticatorState()
    class Expired  : AuthenticatorState()
    class Unauthenticated  : AuthenticatorState()

    override fun equals(other: Any?): Boolean {
        if(other == null) {
            return false
        }

        /**
         * Only the runtime class is compared, so two MiniTokenReceived values with different
         * tokens are equal, and hashCode agrees.
         */
        return other::class == this::class
    }

    override fun hashCode(): Int {
        return this::class.hashCode()
    }

}
