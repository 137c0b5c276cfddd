/*
 * Declares sign-in and startup for an authentication backend, with progress published as an
 * observable state.
 */
package app.streaming

import android.app.Activity
import kotlinx.coroutines.flow.StateFlow

interface AuthManager {
    fun signIn(callingActivity: Activity)
    fun initialize()
    enum class State {
        Initialize,
        Initializing,
        SignedIn,
        NotSignedIn
    }

    val state: StateFlow<State>
}
