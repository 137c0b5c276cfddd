/*
 * Two routine screen identifiers, each mapped to a lowercase string label.
 */
package app.analytics

enum class RoutineScreen(val entryPoint: String) {
    ROUTINE_LIST("routine_list"),
    ROUTINE_WEEK("routine_week")
}
