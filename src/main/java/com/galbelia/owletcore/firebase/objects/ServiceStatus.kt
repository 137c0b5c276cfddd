/*
 * Parses and formats service status strings; fromString ignores case, so the lowercase "active"
 * that toString writes parses back to ACTIVE, and any other text gives null.
 */
package com.galbelia.owletcore.firebase.objects

enum class ServiceStatus {
    ACTIVE;

    companion object {

        @JvmStatic
        fun fromString(rawValue: String): ServiceStatus? {
            return when (rawValue.uppercase()) {
                "ACTIVE" -> ACTIVE
                else -> null
            }
        }

        @JvmStatic
        fun toString(serviceStatus: ServiceStatus): String {
            return when (serviceStatus) {
                ACTIVE -> "ACTIVE".lowercase()
            }
        }
    }

}
