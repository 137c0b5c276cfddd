/*
 * Stores string flag values by key; FeatureFlagMiddleware2 reads them as overrides.
 */
package app.featureflag

interface LocalFlagStore {
    fun setLocalFlag(flagKey: String, flagValue: String?)
    fun getLocalFlag(flagKey: String): String?
}
