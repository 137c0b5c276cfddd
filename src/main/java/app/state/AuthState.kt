/*
 * A sealed set of authentication states, some carrying the credentials or Firebase user they refer
 * to. Equality is defined on the base class. Email sign-up and sign-in compare email and password,
 * Success compares user, and Failure uses its generated data-class equality.
 */
package app.state

import com.google.firebase.auth.FirebaseUser

sealed class AuthState {
    object Idle : AuthState()
    class Uninitialized : AuthState()
    class EmailSignUp(val email: String, val password: String) : AuthState()
    class EmailSignIn(val email: String, val password: String) : AuthState()
    class Busy : AuthState()
    class Cancelled : AuthState()
    class Loading : AuthState()
    class Success(val user: FirebaseUser) : AuthState()
    data class Failure(val exception: Exception?) : AuthState()
    class SignedOut : AuthState()
    class Registered(val user: FirebaseUser) : AuthState()
    class VerificationEmailSent(val user: FirebaseUser) : AuthState()
    class Authenticated(val user: FirebaseUser) : AuthState()
    class UserDeleted(val user: FirebaseUser) : AuthState()
    class UserReloaded(val user: FirebaseUser) : AuthState()
    class ProfileUpdated(val user: FirebaseUser) : AuthState()
    class EmailVerificationRequested(val email: String) : AuthState()
    class PasswordResetRequested(val email: String) : AuthState()

    /**
     * Every other state equals any instance of the same class, so two Registered states with
     * different users compare as equal.
     */
    override fun equals(other: Any?): Boolean {
        when {
            other is EmailSignUp -> return (this is EmailSignUp) && other.email == email && other.password == password
            other is EmailSignIn -> return (this is EmailSignIn) && other.email == email && other.password == password
            other is Success -> return (this is Success) && other.user == user
            else -> return other?.javaClass == javaClass
        }
    }
}
