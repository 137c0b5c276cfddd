package app.firebase

/**
 * Whether Firebase Auth holds a signed-in user (AuthRepositoryImpl's session reports it).
 */
sealed class FirebaseAuthState {
    object Authenticated : FirebaseAuthState()
    object SignedOut : FirebaseAuthState()
}
