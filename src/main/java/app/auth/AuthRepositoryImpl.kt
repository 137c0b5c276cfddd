package app.auth

import app.firebase.FirebaseAuthState
import app.state2.CoreState
import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import com.galbelia.owletcore.firebase.managers.getFirebaseAuth
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser

/**
 * The sign-in side of the app as the auth analytics read it: the Firebase Auth of the app the
 * store's configuration selected.
 */
class AuthRepositoryImpl(private val coreState: () -> CoreState) {

    fun firebaseAuth(): Session = Session(coreState().getFirebaseApp()?.getFirebaseAuth())

    class Session(private val auth: FirebaseAuth?) {
        fun currentUser(): FirebaseUser? = auth?.currentUser

        fun authState(): FirebaseAuthState =
            if (currentUser() != null) FirebaseAuthState.Authenticated else FirebaseAuthState.SignedOut
    }
}
