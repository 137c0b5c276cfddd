/*
 * Persists string feature flags in one private SharedPreferences file and reads two of them back
 * as booleans.
 */
package app.camera.setup

import android.content.Context

object AlertChannel {
    /**
     * Uses apply, so the change is written to disk in the background; the getters read this same
     * file name.
     */
    fun saveFlag(context: Context,key : String, flagValue : String) {
        context.getSharedPreferences("persistedFeatureFlagsOnAppCreate", Context.MODE_PRIVATE)
            .edit()
            .putString(key,flagValue)
            .apply()
    }

    fun getEnableCameraStreamingLogsFlagValue(context: Context): String? {
        return context.getSharedPreferences(
            "persistedFeatureFlagsOnAppCreate",
            Context.MODE_PRIVATE
        ).getString("dev-enable-camera-streaming-logs", null)
    }

    fun getEnableCameraStreamingLogsAsBoolean(context: Context): Boolean {
        val flagValue = getEnableCameraStreamingLogsFlagValue(context)
        // True only when the stored value is exactly "enabled"; a missing key reads as null and,
        // like any other string, gives false.
        return flagValue != "notEnabled" &&
                flagValue == "enabled"
    }

    fun getEnableQueuedControlServiceFlagValue(context: Context): String? {
        return context.getSharedPreferences(
            "persistedFeatureFlagsOnAppCreate",
            Context.MODE_PRIVATE
        ).getString("android-enable-queued-control-service", null)
    }

    fun getEnableQueuedControlServiceAsBoolean(context: Context): Boolean {
        val flagValue = getEnableQueuedControlServiceFlagValue(context)
        // Same rule as above: only "enabled" yields true.
        return flagValue != "notEnabled" &&
                flagValue == "enabled"
    }

}
