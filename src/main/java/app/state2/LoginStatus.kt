/*
 * Login flag where NOT_SET is distinct from LOGGED_OUT.
 */
package app.state2

enum class LoginStatus {
    NOT_SET,
    LOGGED_IN,
    LOGGED_OUT
}
