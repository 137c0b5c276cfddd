/*
 * Lists the timeline row kinds, each carrying its own name as stringValue.
 */
package app.history

enum class VitalType(val stringValue: String) {
    OXYGEN("OXYGEN"),
    HEART("HEART"),
    SLEEP("SLEEP"),
    SLEEP_DETAIL("SLEEP_DETAIL"),
    TIME("TIME")
}
