/*
 * Wraps a single message string as an immutable value.
 */
package app.setup2

data class Error(
    val message: String
)
