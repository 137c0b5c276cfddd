/*
 * A clip URL is pending, empty, or retrieved with its string value.
 */
package app.clip

sealed class ClipUrlState {
    object UrlPending : ClipUrlState()
    object UrlEmpty : ClipUrlState()
    data class UrlRetrieved(val url: String) : ClipUrlState()
}
