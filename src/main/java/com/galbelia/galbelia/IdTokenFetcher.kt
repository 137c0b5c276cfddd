/*
 * Fetches the Firebase ID token for the current user and hands it to onToken. If nobody is signed
 * in, it passes null right away. Otherwise AuthReducer.getIdToken produces the result, with
 * success and failure both wrapped so that onToken only ever sees a String or null.
 */
package com.galbelia.galbelia

import app.state.AuthReducer
import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import com.galbelia.owletcore.firebase.managers.getFirebaseAuth

internal class IdTokenFetcher private constructor() : (((String?) -> Unit)) -> Unit {
    override fun invoke(onToken: ((String?) -> Unit)) {
        fetchIdToken(onToken)
    }

    fun fetchIdToken(onToken: ((String?) -> Unit)) {
        val app = GalbeLiaApp.instance()
        val state = app.coreStoreMapper.getState()
        val firebaseApp = state.getFirebaseApp()
        val auth = firebaseApp?.getFirebaseAuth()
        val user = auth?.currentUser
        if (user != null) {
            // UidTokenCallback forwards the token, and UidTokenErrorCallback turns any failure
            // into null.
            AuthReducer.getIdToken(
                user,
                UidTokenCallback(onToken),
                UidTokenErrorCallback(onToken)
            )
        } else {
            // With no Firebase app, no auth, or no current user, null is delivered synchronously
            // on the calling thread.
            onToken(null)
        }
    }

    companion object {
        val instance = IdTokenFetcher()
    }
}
