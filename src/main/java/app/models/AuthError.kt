/*
 * Enumerates two authentication failure cases that callers can report or match on.
 */
package app.models

enum class AuthError {
    MinifyTokenFailed,
    FailedSignIn
}
