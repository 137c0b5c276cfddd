/*
 * Authentication actions name each step of sign-up, sign-in, sign-out, email verification and
 * password reset as Action values. They hold only data and carry no logic of their own.
 */
package com.galbelia.owletcore.core

import com.google.firebase.auth.FirebaseUser

import app.state2.Action

sealed class AuthenticationAction : Action() {

    /**
     * Email and password are nullable here and in SignIn, so form input reaches the action without
     * first being checked.
     */
    data class CreateUser(
        val email: String?,
        val password: String?) : AuthenticationAction()

    data class DidCreateUser(val user: FirebaseUser) : AuthenticationAction()

    data class DidFinishSettingUpUser(val user: FirebaseUser) : AuthenticationAction()
    data class DidFinishSettingUpAccount(val user: FirebaseUser) : AuthenticationAction()

    /**
     * Object actions carry no payload, so one shared instance serves every dispatch of that step.
     */
    object CheckAuthState : AuthenticationAction()
    object CheckAuthStateFirebase : AuthenticationAction()

    data class SignIn(
        val email: String?,
        val password: String?) : AuthenticationAction()

    object SignOut : AuthenticationAction()

    object SignOutReady : AuthenticationAction()

    data class DidAuthenticateFirebase(val user: FirebaseUser) : AuthenticationAction()

    data class DidAuthenticate(val user: FirebaseUser) : AuthenticationAction()

    object DidSignOut : AuthenticationAction()

    object DidFailAuthFirebase : AuthenticationAction()

    /**
     * The exception is nullable, so an error can be acknowledged even when no exception object is
     * at hand.
     */
    data class DidAcknowledgeError(val exception: Exception?) : AuthenticationAction()

    data class DoesNeedVerification(val user: FirebaseUser) : AuthenticationAction()

    data class SendVerificationEmail(val user: FirebaseUser) : AuthenticationAction()

    data class VerificationEmailFailed(val user: FirebaseUser) : AuthenticationAction()

    /**
     * Data class actions compare by value, so two requests for the same email are equal.
     */
    data class SendPasswordReset(val email: String) : AuthenticationAction()

    data class DidSendPasswordReset(val email: String) : AuthenticationAction()
}
