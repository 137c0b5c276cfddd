/*
 * Sends analytics events as debug logs through LogRouter. Each event has a fixed message name and
 * metadata built from enum string fields. parseIndicatorType turns a graph type string into the
 * SleepQualityIndicator that logHistoryDataScrubbed needs.
 */
package app.analytics

import app.logging3.LogRouter

/**
 * This is for logging analytics events.
 */
object AnalyticsEvents {
    fun logRoutineEventTapped(entryPoint: RoutineScreen, sessionType: SessionType) {
        LogRouter.logDebug(
           message = "routine_event_tapped",
            metadata = hashMapOf(
                "entry_point" to entryPoint.entryPoint,
                "session_type" to sessionType.sessionType
            )
        )
    }

    fun logHistoryDataScrubbed(sleepQualityIndicatorType: SleepQualityIndicator) {
        LogRouter.logDebug(
            message = "history_data_scrubbed",
            metadata = hashMapOf("sleep_quality_indicator_scrubbed" to sleepQualityIndicatorType.sleepQualityIndicatorName)
        )
    }

    /**
     * Matching is exact and case-sensitive, so "sleep" returns null. "SLEEP" maps to SLEEP_STATUS
     * and "ROOM_TEMP" to ROOM_TEMPERATURE. Callers must handle null before logging.
     */
    fun parseIndicatorType(dreamGraphTypeString: String): SleepQualityIndicator? {
        return when (dreamGraphTypeString) {
            "OXYGEN" -> SleepQualityIndicator.OXYGEN
            "HEART_RATE" -> SleepQualityIndicator.HEART_RATE
            "NOISE" -> SleepQualityIndicator.NOISE
            "SLEEP" -> SleepQualityIndicator.SLEEP_STATUS
            "MOVEMENT" -> SleepQualityIndicator.MOVEMENT
            "HUMIDITY" -> SleepQualityIndicator.HUMIDITY
            "ROOM_TEMP" -> SleepQualityIndicator.ROOM_TEMPERATURE
            else -> null
        }
    }
}
