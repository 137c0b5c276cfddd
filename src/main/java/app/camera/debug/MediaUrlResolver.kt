/*
 * Suspending lookups that turn a monitoree or GIF reference into a URL, or into null.
 */
package app.camera.debug

import com.galbelia.owletcore.firebase.GifReference
import com.galbelia.owletcore.firebase.Reference

interface MediaUrlResolver {
    suspend fun getMonitoreeUrl(monitoree: Reference.Monitoree): String?
    suspend fun getGifUrl(gifReference: GifReference): String?
}
