/*
 * Where a routine builder operation failed, logged as failure_point.
 */
package app.analytics

enum class RoutineFailurePoint(val failurePoint: String) {
    ADD("add"),
    EDIT("edit"),
    DELETE("delete")
}
