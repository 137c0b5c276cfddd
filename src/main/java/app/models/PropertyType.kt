/*
 * Enumerates device property kinds and exposes their names as plain string lists. The companion
 * builds the lists once, when the class initializes. allStrings covers every constant. The v2 and
 * v3 lists are fixed subsets that overlap, and many constants appear in neither, such as
 * SETTINGS_STATUS and SLEEP_STATE. Callers get names rather than enum values, so they compare
 * strings.
 */
package app.models

/**
 * Constant names are reused verbatim as the strings in the companion lists, so renaming a constant
 * changes those strings.
 */
enum class PropertyType {
    APP_ACTIVE,
    ON_BOARDING,
    CURRENT_ALERTS_MASK,

    BASE_STATION_ON,
    SOCK_DISCON_ALRT,
    SOCK_REC_PLACED,
    SOCK_OFF,
    LOW_OX_ALRT,
    LOW_HR_ALRT,
    HIGH_HR_ALRT,
    LOW_INTEG_READ,
    MOVEMENT,
    SOCK_CONNECTION,
    HEART_RATE,
    OXYGEN_LEVEL,
    BATT_LEVEL,
    CHARGE_STATUS,
    CRIT_BATT_ALRT,
    CRIT_OX_ALRT,
    LOW_BATT_ALRT,
    LOW_PA_ALRT,
    ALRT_SNS_BLE,
    ALRT_SNS_YLW,
    OTA_STATUS,
    CONNECTION_STATUS,
    MISC_LOG_FILE_DATA,

    BASE_STATION_ON_CMD,

    SETTINGS_STATUS,
    ALRT_PAUSE_CMD,
    FW_UPDATE_STATUS,
    FW_UPDATE_TIME,
    DEVICE_PING,
    REAL_TIME_VITALS,
    CONFIG_STATUS,
    PREVIEW_LOW_PRIORITY_ALARM,
    PREVIEW_MED_PRIORITY_ALARM,
    PREVIEW_HIGH_PRIORITY_ALARM,
    SETTINGS_CMD,
    BATT_TIME_REMAINING,

    SKIN_TEMPERATURE,
    ALRT_PAUSED_STATUS,

    SOCK_READING_FLAG,

    SOFT_BRICK_STATUS,
    SLEEP_STATE,
    DISCOMFORT_ALARM,
    BASE_STATION_POWER_LOSS,
    MOVEMENT_SMOOTHED,
    OXYGEN_TEN_MINUTE_AVERAGE,
    MONITORING_START_TIME,
    WELLNESS_ALERT,
    BASE_STATION_BATTERY_STATUS,
    HARDWARE_VERSION,

    APP_CMD_REQUEST,
    APP_CMD_RESPONSE,
    /**
     * The semicolon ends the constant list and is required before the companion object body.
     */
    ;

    companion object {
        /**
         * values() returns a new array on each call, so it is read once and kept as a list.
         */
        private val all = values().toList()

        /**
         * Names follow declaration order, so the first entry is APP_ACTIVE and the last is
         * APP_CMD_RESPONSE.
         */
        val allStrings = all.map { it.name }

        /**
         * Holds 23 names, lists LOW_HR_ALRT before LOW_OX_ALRT unlike the enum order, and omits
         * CURRENT_ALERTS_MASK.
         */
        val v2ManagedProperties = listOf(
            APP_ACTIVE.name,
            ON_BOARDING.name,

            BASE_STATION_ON.name,
            SOCK_DISCON_ALRT.name,
            SOCK_REC_PLACED.name,
            SOCK_OFF.name,
            LOW_HR_ALRT.name,
            LOW_OX_ALRT.name,
            LOW_INTEG_READ.name,
            MOVEMENT.name,
            SOCK_CONNECTION.name,
            HEART_RATE.name,
            OXYGEN_LEVEL.name,
            BATT_LEVEL.name,
            CHARGE_STATUS.name,
            CRIT_BATT_ALRT.name,
            CRIT_OX_ALRT.name,
            HIGH_HR_ALRT.name,
            LOW_BATT_ALRT.name,
            LOW_PA_ALRT.name,
            ALRT_SNS_BLE.name,
            ALRT_SNS_YLW.name,
            OTA_STATUS.name,
        )

        /**
         * Holds 19 names, nine shared with the v2 list, and includes APP_CMD_REQUEST but not
         * APP_CMD_RESPONSE.
         */
        val v3ManagedProperties = listOf(
                APP_ACTIVE.name,
                ON_BOARDING.name,
                CURRENT_ALERTS_MASK.name,

                BASE_STATION_ON_CMD.name,
                ALRT_PAUSE_CMD.name,

                MOVEMENT.name,
                SOCK_CONNECTION.name,
                HEART_RATE.name,
                OXYGEN_LEVEL.name,
                BATT_LEVEL.name,
                CHARGE_STATUS.name,
                OTA_STATUS.name,
                REAL_TIME_VITALS.name,
                BATT_TIME_REMAINING.name,

                SKIN_TEMPERATURE.name,
                ALRT_PAUSED_STATUS.name,

                SOCK_READING_FLAG.name,
                SOFT_BRICK_STATUS.name,

                APP_CMD_REQUEST.name,
        )
    }
}
