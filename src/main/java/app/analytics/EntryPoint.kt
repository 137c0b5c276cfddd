/*
 * Lists the tabs where a flow starts, with their analytics strings.
 */
package app.analytics

enum class EntryPoint(val entryPoint: String) {
    HOME_TAB("home_tab"),
    ACCOUNT_TAB("account_tab"),
}
