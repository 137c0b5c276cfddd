/*
 * Entry order sets the mapping from negated account result codes.
 */
package app.ixrilin

enum class CreateAccountResult {
    Success, AccountIdTooLong, InvalidChars
}
