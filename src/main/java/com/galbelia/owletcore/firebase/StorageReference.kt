/*
 * Looks up a GIF's storage reference through the Firebase app held by core state and the stage in
 * its configuration, returning null when no app is found.
 */
package com.galbelia.owletcore.firebase

import app.state2.CoreState
import com.google.firebase.storage.StorageReference
import com.galbelia.owletcore.firebase.managers.getFirebaseApp

const val AVATARS_STORAGE_REF = "Avatars"

fun CoreState.getGif(ref: GifReference): StorageReference? {
    val firebaseApp = getFirebaseApp(this) ?: return null
    return ref.getReference(firebaseApp, configuration.environment)
}
