/*
 * Reports the uid of the currently signed-in Firebase user by reading the Firebase app from the
 * core store's state. The callback runs synchronously, once per request.
 */
package com.galbelia.galbelia

import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import com.galbelia.owletcore.firebase.managers.getFirebaseAuth

internal class FirebaseUidGetter private constructor() :
    (((key: String?) -> Unit)) -> Unit {
    override fun invoke(onKey: ((key: String?) -> Unit)) {
        requestUid(onKey)
    }

    fun requestUid(onKey: ((key: String?) -> Unit)) {
        val app = GalbeLiaApp.instance()
        val state = app.coreStoreMapper.getState()
        val firebaseApp = state.getFirebaseApp()
        val auth = firebaseApp?.getFirebaseAuth()
        // The callback receives null when there is no Firebase app, no auth, or no signed-in user.
        onKey(auth?.currentUser?.uid)
    }

    companion object {
        val instance = FirebaseUidGetter()
    }
}
