/*
 * Stores two debug-drawer toggles, Chucker notifications and LeakCanary heap, as booleans in a
 * private SharedPreferences file, each with a getter and setter.
 */
package app.debug

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * Wrapper for [SharedPreferences] for debug drawer values.
 */
class DebugDrawerPrefs(context: Context) {

    companion object {
        private const val CHUCKER_NOTIFICATION_ENABLED_KEY = "chucker_notification_enabled_key"
        private const val LEAK_CANARY_HEAP_ENABLED_KEY = "leak_canary_heap_enabled_key"
    }

    /**
     * The file name is fixed, so every instance reads and writes the same stored values.
     */
    private val prefs =
        context.getSharedPreferences("com.example.app.debugDrawerPrefs", Context.MODE_PRIVATE)

    fun isChuckerNotificationEnabled(): Boolean {
        // Returns false until a value has been set.
        return prefs.getBoolean(CHUCKER_NOTIFICATION_ENABLED_KEY, false)
    }

    fun setChuckerNotificationEnabled(isEnabled: Boolean) {
        // The KTX edit block applies by default, so the value is written to disk asynchronously
        // but later reads see it at once.
        prefs.edit { putBoolean(CHUCKER_NOTIFICATION_ENABLED_KEY, isEnabled) }
    }

    fun isLeakCanaryHeapEnabled(): Boolean {
        return prefs.getBoolean(LEAK_CANARY_HEAP_ENABLED_KEY, false)
    }

    fun setLeakCanaryHeapEnabled(value: Boolean) {
        prefs.edit { putBoolean(LEAK_CANARY_HEAP_ENABLED_KEY, value) }
    }
}
