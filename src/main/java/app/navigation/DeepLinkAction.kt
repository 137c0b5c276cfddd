/*
 * Closed set of deep link actions; only OpenLink carries data, a URL.
 */
package app.navigation

sealed class DeepLinkAction {
    object Dismiss : DeepLinkAction()
    data class OpenLink(val url: String) : DeepLinkAction()

    object Cancel : DeepLinkAction()
    object Done : DeepLinkAction()
}
