/*
 * Actions that move an AylaAuthenticationState through its sign-in states. Each subtype's apply
 * sets authenticatorState on the object it receives and returns that same object, not a copy.
 * AuthenticatedSession also records the session name. Load is the only action that checks the
 * current state first. All the others overwrite the state whatever it was before.
 */
package com.galbelia.smartsock.ayla.state

import com.google.firebase.auth.FirebaseUser
import app.models.AuthenticatorState
import app.models.AylaAuthenticationState
import app.state2.Action

sealed class AylaAuthenticationAction : Action() {
    /**
     * Every subtype here mutates its argument in place, so any other holder of that reference sees
     * the change too.
     */
    abstract fun apply(aylaAuth: AylaAuthenticationState): AylaAuthenticationState

    object Load : AylaAuthenticationAction() {
        override fun apply(aylaAuth: AylaAuthenticationState): AylaAuthenticationState {
            // Only SignedOut moves to SigningIn; any other state is returned unchanged, so
            // repeating Load has no further effect.
            if (aylaAuth.authenticatorState is AuthenticatorState.SignedOut) {
                aylaAuth.authenticatorState = AuthenticatorState.SigningIn()
            }
            return aylaAuth
        }
    }

    /**
     * Sets SignedIn without reading the stored user.
     */
    class MinifyFirebaseToken(private val user: FirebaseUser) : AylaAuthenticationAction() {
        override fun apply(aylaAuth: AylaAuthenticationState): AylaAuthenticationState {
            aylaAuth.authenticatorState = AuthenticatorState.SignedIn()
            return aylaAuth
        }
    }

    /**
     * A failed minify drops the state back to SignedOut, the same result as Unauthenticate.
     */
    class MinifyFirebaseTokenFailure(private val exception: Exception) : AylaAuthenticationAction() {
        override fun apply(aylaAuth: AylaAuthenticationState): AylaAuthenticationState {
            aylaAuth.authenticatorState = AuthenticatorState.SignedOut()
            return aylaAuth
        }
    }

    /**
     * The token travels into the state itself, so readers of MiniTokenReceived can retrieve it
     * from there.
     */
    class MinifyFirebaseTokenSuccess(private val miniToken: String) : AylaAuthenticationAction() {
        override fun apply(aylaAuth: AylaAuthenticationState): AylaAuthenticationState {
            aylaAuth.authenticatorState = AuthenticatorState.MiniTokenReceived(miniToken)
            return aylaAuth
        }
    }

    object Unauthenticate : AylaAuthenticationAction() {
        override fun apply(aylaAuth: AylaAuthenticationState): AylaAuthenticationState {
            aylaAuth.authenticatorState = AuthenticatorState.SignedOut()
            return aylaAuth
        }
    }

    /**
     * Stores the session name, then sets the state to Unauthenticated.
     */
    class AuthenticatedSession(private val name: String) : AylaAuthenticationAction() {
        override fun apply(aylaAuth: AylaAuthenticationState): AylaAuthenticationState {
            aylaAuth.authorizedSessionName = name
            aylaAuth.authenticatorState = AuthenticatorState.Unauthenticated()
            return aylaAuth
        }
    }

    /**
     * Sets Refreshing.
     */
    object ReAuthenticateWithCachedAuth : AylaAuthenticationAction() {
        override fun apply(aylaAuth: AylaAuthenticationState): AylaAuthenticationState {
            aylaAuth.authenticatorState = AuthenticatorState.Refreshing()
            return aylaAuth
        }
    }

    /**
     * Sets Expired.
     */
    object ReAuthenticating : AylaAuthenticationAction() {
        override fun apply(aylaAuth: AylaAuthenticationState): AylaAuthenticationState {
            aylaAuth.authenticatorState = AuthenticatorState.Expired()
            return aylaAuth
        }
    }
}
