package app.api

/**
 * Returns the last segment of a URL path.
 *
 * Examples:
 * ```
 * "hello".lastPathSegment() == "hello"
 * "path/to/file".lastPathSegment() == "file"
 * "accounts/aID/services/sID:reassign".lastPathSegment() == "sID:reassign"
 * ```
 */
fun String.lastPathSegment() = replaceBeforeLast("/", "").removePrefix("/")
