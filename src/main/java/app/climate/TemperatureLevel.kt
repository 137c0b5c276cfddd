package app.climate

/**
 * Levels temperatureRange returns; Unknown means a missing or invalid reading.
 */
enum class TemperatureLevel {
    Hot,
    Cold,
    JustRight,
    Unknown
}
