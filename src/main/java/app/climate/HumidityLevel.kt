package app.climate

/**
 * Levels humidityRange returns; Unknown means a missing or invalid reading.
 */
enum class HumidityLevel {
    Humid,
    Dry,
    JustRight,
    Unknown
}
