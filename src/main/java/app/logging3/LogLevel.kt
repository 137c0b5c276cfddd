/*
 * Severities in rising order; LogRouter compares their ordinals, so the order they are declared in
 * matters.
 */
package app.logging3

enum class LogLevel(val long: String, val short: String) {
    Verbose("verbose", "v"),
    Debug("debug", "d"),
    Info("info", "i"),
    Warning("warning", "w"),
    Error("error", "e")
}
