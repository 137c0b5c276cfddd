/*
 * Lists device kinds as the lowercase strings sent in analytics, and picks one from an account
 * state.
 */
package app.analytics

import app.state.AccountState

/**
 * Different types of devices.
 */
enum class DeviceType(val deviceType: String) {
    CAM("cam"),

    CAM_2("cam_2"),

    DREAM_SOCK("dream_sock"),

    DREAM_SOCK_SAMD("dream_sock_samd"),

    DREAM_SOCK_UK("dream_sock_uk");

    companion object {
        /**
         * Branches are checked in order, so null input or an unmatched state gives null. For V3
         * states, secondary flavor wins over tertiary, and tertiary wins over primary.
         */
        fun fromDeviceInfo(deviceInfo: AccountState?): DeviceType? {
            return when {
                deviceInfo is AccountState.PlanState.FreePlanState -> CAM
                deviceInfo is AccountState.PlanState.PaidPlanState -> CAM_2
                deviceInfo is AccountState.ApiVersionState.V3State -> {
                    when {
                        deviceInfo.isSecondaryFlavor() -> DREAM_SOCK_SAMD
                        deviceInfo.isTertiaryFlavor() -> DREAM_SOCK_UK
                        deviceInfo.isPrimaryFlavor() -> DREAM_SOCK
                        else -> null
                    }
                }
                else -> null
            }
        }
    }
}
