/*
 * Names the sleep data categories, each with a matching string form.
 */
package sock.state

enum class SleepDataType(val stringValue: String) {
    TIME("TIME"),
    SLEEP("SLEEP"),
    OXYGEN("OXYGEN"),
    HEART_RATE("HEART_RATE"),
    MOVEMENT("MOVEMENT"),
    NOISE("NOISE"),
    ROOM_TEMP("ROOM_TEMP"),
    HUMIDITY("HUMIDITY")
}
