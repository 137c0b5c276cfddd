/*
 * Holds the foreground flag, which starts false until a foreground action arrives.
 */
package app.state

data class CoreAppState(
    val isAppInForeground: Boolean = false
)
