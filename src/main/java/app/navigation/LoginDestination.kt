/*
 * Closed set of login screens; each is a singleton object except VerifyEmail, which carries the
 * email address.
 */
package app.navigation

sealed class LoginDestination{
    object Landing : LoginDestination()
    object Register : LoginDestination()
    object Login : LoginDestination()
    object SignUp : LoginDestination()
    object ForgotPassword : LoginDestination()
    object Start : LoginDestination()
    object Welcome : LoginDestination()
    data class VerifyEmail(val email: String) : LoginDestination()
    object ResetPassword : LoginDestination()
}
