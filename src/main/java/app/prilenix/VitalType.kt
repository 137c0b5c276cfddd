/*
 * Lists two vital kinds, each tied to a fixed lowercase query string.
 */
package app.prilenix

enum class VitalType(val query: String) {
    HeartRate("heartrate"),
    Oxygen("oxygen")
}
