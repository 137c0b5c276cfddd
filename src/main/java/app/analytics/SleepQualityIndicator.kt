/*
 * Sleep quality indicators, each paired with a short lowercase name in sleepQualityIndicatorName;
 * ROOM_TEMPERATURE becomes room_temp.
 */
package app.analytics

enum class SleepQualityIndicator(val sleepQualityIndicatorName: String) {
    SLEEP_STATUS("sleep_status"),
    HEART_RATE("heart_rate"),
    OXYGEN("oxygen"),
    MOVEMENT("movement"),
    ROOM_TEMPERATURE("room_temp"),
    HUMIDITY("humidity"),
    NOISE("noise")
}
