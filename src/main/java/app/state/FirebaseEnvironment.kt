/*
 * Pairs a backend stage with the Firebase options used for it.
 */
package app.state

import com.google.firebase.FirebaseOptions

data class FirebaseEnvironment(
    val environment: BackendStage,
    val firebaseOptions: FirebaseOptions
)
