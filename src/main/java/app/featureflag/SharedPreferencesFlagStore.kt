/*
 * Keeps flag overrides in a private SharedPreferences file.
 */
package app.featureflag

import android.content.Context

class SharedPreferencesFlagStore(context: Context) : LocalFlagStore {

    private val preferences = context.getSharedPreferences(
        "com.galbelia.galbelia.localFeatureFlags",
        Context.MODE_PRIVATE
    )

    override fun setLocalFlag(flagKey: String, flagValue: String?) =
        with(preferences.edit()) {
            // A null value removes the key, so getLocalFlag returns null and the fetched value
            // applies again.
            flagValue?.let {
                putString(flagKey, it)
            } ?: remove(flagKey)
            apply()
        }

    override fun getLocalFlag(flagKey: String): String? {
        return preferences.getString(flagKey, null)
    }
}
