/*
 * Splits a URI string into scheme, authority and path with Android's Uri parser; absent parts come
 * back null.
 */
package app.camera.debug

import android.net.Uri

internal object UriParser {

    data class UriInfo(val scheme: String?, val authority: String?, val path: String?)

    fun parse(uri: String): UriInfo {
        Uri.parse(uri).run {
            return UriInfo(scheme, authority, path)
        }
    }
}
