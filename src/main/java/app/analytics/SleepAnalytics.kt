/*
 * Builds parameter maps for sleep logging, the routine builder and the predictive sleep module,
 * and sends them straight to LogRouter instead of through BaseAnalyticsLogger. Routine builder
 * failures go through logError, and every other event goes through logDebug. Several methods share
 * an event name and are told apart only by parameters such as tap_area or failure_point.
 */
package app.analytics

import app.logging3.LogRouter

object SleepAnalytics {
    fun logSleepLogged(
        isManualTimer: Boolean,
        sleepDuration: Int,
        notesAdded: Boolean
    ) {
        LogRouter.logDebug(
            "sleep_logged",
            hashMapOf(
                "manual_timer_used" to isManualTimer,
                "sleep_duration" to sleepDuration,
                "notes_added" to notesAdded
            )
        )
    }

    fun logSleepSessionEdited(isSockSession: Boolean) {
        LogRouter.logDebug(
            "logged_session_edited",
            hashMapOf(
                "session_type" to SessionType.SLEEP.sessionType,
                "sock_session" to isSockSession,
                "fields_edited" to ""
            )
        )
    }

    /**
     * Deletion always reports sock_session as false, unlike the edit event, which takes it from
     * the caller.
     */
    fun logSleepSessionDeleted() {
        LogRouter.logDebug(
            "logged_session_deleted",
            hashMapOf(
                "session_type" to SessionType.SLEEP.sessionType,
                "sock_session" to false
            )
        )
    }

    fun logRoutineBuilderFailed(
        failurePoint: RoutineFailurePoint,
        failureReason: String
    ) {
        LogRouter.logError(
            "routine_builder_failed",
            hashMapOf(
                "failure_point" to failurePoint.failurePoint,
                "failure_reason" to failureReason
            )
        )
    }
    /**
     * Emits the same routine_builder_failed event as logRoutineBuilderFailed, with failure_point
     * fixed to delete to match RoutineFailurePoint.DELETE, so the two calls produce matching
     * parameters.
     */
    fun logRoutineBuilderDeleteFailed(message: String) {
        LogRouter.logError(
            "routine_builder_failed",
            hashMapOf(
                "failure_reason" to message,
                "failure_point" to "delete"
            )
        )
    }

    fun logRoutineBuilderPlusTapped(entryPoint: RoutineEntryPoint) {
        LogRouter.logDebug(
            "routine_builder_plus_tapped",
            hashMapOf(
                "entry_point" to entryPoint.entryPoint
            )
        )
    }

    fun logAddSleepTapped(isActiveState: Boolean, timeUntilNapWindow: Long?) {
        // The map is typed String to Any, which cannot hold null, so the nullable
        // time_until_nap_window is added only when present. module_state maps true to active_state
        // and false to inactive_state.
        val params = hashMapOf<String, Any>(
            "tap_area" to "add_sleep",
            "module_state" to if (isActiveState) "active_state" else "inactive_state"
        )

        // Only include time_until_nap_window if we have a value
        if (timeUntilNapWindow != null) {
            params["time_until_nap_window"] = timeUntilNapWindow
        }

        LogRouter.logDebug("predictive_sleep_module_tapped", params)
    }

    fun logLearnMoreTapped(isActiveState: Boolean, timeUntilNapWindow: Long?) {
        val params = hashMapOf<String, Any>(
            "tap_area" to "learn_more",
            "module_state" to if (isActiveState) "active_state" else "inactive_state"
        )

        // Follows the same null rule as logAddSleepTapped; only tap_area differs between the two
        // events.
        if (timeUntilNapWindow != null) {
            params["time_until_nap_window"] = timeUntilNapWindow
        }

        LogRouter.logDebug("predictive_sleep_module_tapped", params)
    }

    /**
     * Retry sends no time_until_nap_window at all, only the tap area and the module state.
     */
    fun logRetryTapped(isActiveState: Boolean) {
        LogRouter.logDebug(
            "predictive_sleep_module_tapped",
            hashMapOf(
                "tap_area" to "retry",
                "module_state" to if (isActiveState) "active_state" else "inactive_state"
            )
        )
    }
}
