/*
 * Three sleep screen tabs in ordinal order: Overview, Graphs, Notifications.
 */
package app.navigation

enum class SleepScreenTab {
    Overview, Graphs, Notifications
}
