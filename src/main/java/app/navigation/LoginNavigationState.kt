/*
 * Holds the current login destination, which defaults to Start.
 */
package app.navigation

data class LoginNavigationState(
    val currentLoginFragment: LoginDestination = LoginDestination.Start
)
