package app.navigation

/**
 * Private, so these routes can be used only inside this file.
 */
private enum class NavigationRoute(val path: String) {
  Home(""),
}
