/*
 * Turns Firebase references into download URL strings for GIFs and monitoree avatars. It does this
 * by suspending the caller until the storage download-URL task completes. Any missing input or
 * failed task gives null rather than an exception, so callers only need to check for null.
 */
package app.camera.debug

import app.state2.Store
import app.state3.AppState2
import app.util.latestAvatar
import com.galbelia.owletcore.firebase.GifReference
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.getGif
import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import com.galbelia.owletcore.firebase.objects.getAvatarStorageReference
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GifUrlResolver(private val store: Store<AppState2>) : MediaUrlResolver {

    override suspend fun getGifUrl(gifReference: GifReference): String? {
        // If the GIF or its download task is missing, the elvis branch resumes with null at once,
        // so the coroutine never stays suspended waiting for a listener.
        return suspendCoroutine { continuation ->
            store.state.core.getGif(gifReference)
                ?.downloadUrl
                ?.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        continuation.resume(task.result?.toString())
                    } else {
                        continuation.resume(null)
                    }
                }
                ?: continuation.resume(null)
        }
    }

    override suspend fun getMonitoreeUrl(monitoree: Reference.Monitoree): String? {
        val firebaseApp = store.state.core.getFirebaseApp()
        val avatarFileName = monitoree.latestAvatar?.filename

        // An avatar needs both the Firebase app and the latest avatar's filename; if either is
        // missing, no storage request is made.
        return if (firebaseApp != null && avatarFileName != null) {
            suspendCoroutine { continuation ->
                getAvatarStorageReference(firebaseApp, monitoree.id, avatarFileName)
                    .downloadUrl
                    .addOnCompleteListener { task ->
                        continuation.resume(
                            if (task.isSuccessful) {
                                task.result.toString()
                            } else {
                                null
                            }
                        )
                    }
            }
        } else {
            null
        }
    }
}
