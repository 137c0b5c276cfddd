/*
 * Enumerates the eight alert kinds, including temperature, humidity and cry alerts.
 */
package app.setup2

enum class AlertType {
    Sound,
    Motion,
    RoomComfort,
    HighTemp,
    LowTemp,
    HighHumidity,
    LowHumidity,
    Cry
}
