/*
 * Token and endpoint strings for thumbnails, both nullable but defaulting to empty.
 */
package app.clip

data class ThumbnailParameters(
    val firebaseToken: String? = "",
    val environmentEndpoint: String? = ""
)
