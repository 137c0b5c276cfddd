package app.navigation

/**
 * Owlet-domain paths that UrlRouter routes.
 */
enum class NavigationRoute(val path: String) {
  Home(""),
}
