/*
 * Maps each notification preference to the string sent to the server.
 */
package com.galbelia.owletcore.firebase.pushnotifications

enum class NotificationPreferences(val serverString: String) {
    Enabled("NOTIFICATION_PREFERENCE_ENABLED"),
    Disabled("NOTIFICATION_PREFERENCE_DISABLED"),
}
