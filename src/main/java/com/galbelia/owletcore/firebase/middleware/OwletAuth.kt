package com.galbelia.owletcore.firebase.middleware

import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseUser

/**
 * Access to the Firebase auth token and to reloading the current Firebase user.
 */
interface OwletAuth {

    /**
     * Both calls answer through callbacks. A null result means no token or user.
     */
    fun getToken(firebaseApp: FirebaseApp?, onResult: (String?) -> Unit)

    fun reload(firebaseApp: FirebaseApp?, onResult: (FirebaseUser?) -> Unit)
}
