/*
 * Pairs a clip's byte stream with the content type string that describes it.
 */
package app.clip

import java.io.InputStream

data class ClipFileStream(
    val stream: InputStream,
    val contentType: String
)
