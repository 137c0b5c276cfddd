package app.featureflag

import android.content.Context

object FeatureFlagPersistence {

    fun getPersistedFlag(context: Context): String? {
        return context.getSharedPreferences("persistedFeatureFlagsOnAppCreate", Context.MODE_PRIVATE).getString(
            CoreFeatureFlagState.rtdbOfflineCacheFlag.key,
            null
        )
    }

    /**
     * Only the exact string "enabled" counts as on; a missing or any other value reads as off.
     */
    fun isPersistedEnabled(context: Context): Boolean {
        val flagOrNull = getPersistedFlag(context)
        return when (flagOrNull) {
            null -> false
            "notEnabled" -> false
            "enabled" -> true
            else -> false
        }
    }

    /**
     * Writes to the file getPersistedFlag reads, under any key; only the RTDB offline cache flag key is read
     * back.
     */
    fun persistFlag(context: Context, key: String, flagValue: String) {
        context.getSharedPreferences("persistedFeatureFlagsOnAppCreate", Context.MODE_PRIVATE).edit().putString(key, flagValue).apply()
    }
}
