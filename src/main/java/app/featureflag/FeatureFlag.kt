package app.featureflag

import com.galbelia.owletcore.feature_flag.FeatureFlagAction

data class FeatureFlag<T>(
    val name: String,
    val key: String,
    val activeResultKey: String,
    val results: Map<String, T>,
    val controlValue: T,
    val description: String
) {
    /**
     * An active key missing from results falls back to controlValue, e.g. "maybe" resolves to
     * controlValue.
     */
    fun resolve(): T {
        return this.results[this.activeResultKey] ?: this.controlValue
    }

    /** The resolved value, as the screens read it. */
    val value: T
        get() = resolve()

    /** The active result key, for flags whose results are strings. */
    val stringValue: String
        get() = activeResultKey

    /**
     * Only activeResultKey changes; a key absent from the update keeps the current one.
     */
    fun applyUpdate(updateAction: FeatureFlagAction.Update): FeatureFlag<T> {
        val remoteFlagValue = updateAction.values[this.key]
        return this.copy(
            activeResultKey = remoteFlagValue ?: this.activeResultKey
        )
    }
}
