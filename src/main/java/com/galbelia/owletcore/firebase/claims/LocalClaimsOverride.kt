/*
 * Reads and writes per-claim overrides as string flags in a local flag store, converting between
 * Boolean? and text.
 */
package com.galbelia.owletcore.firebase.claims

import app.featureflag.LocalFlagStore

class LocalClaimsOverride(
        private val featureFlagOverrides: LocalFlagStore
) {
    /**
     * These store keys differ from the raw claim names used in the token.
     */
    companion object {
        const val CLEO_ACCOUNTS_KEY = "Claims_CleoAccounts"
        const val CLEO_PROFILES_KEY = "Claims_CleoProfiles"
        const val CLEO_SERVICES_KEY = "Claims_CleoServices"
    }

    /**
     * Only the exact text "true" or "false" parses; a missing flag or any other text, such as
     * "TRUE", returns null, meaning no override.
     */
    fun isCleoAccountsEnabled(): Boolean? {
        return featureFlagOverrides.getLocalFlag(CLEO_ACCOUNTS_KEY)
                ?.toBooleanStrictOrNull()
    }

    fun isCleoServicesEnabled(): Boolean? {
        return featureFlagOverrides.getLocalFlag(CLEO_SERVICES_KEY)
                ?.toBooleanStrictOrNull()
    }

    fun isCleoProfilesEnabled(): Boolean? {
        return featureFlagOverrides.getLocalFlag(CLEO_PROFILES_KEY)
                ?.toBooleanStrictOrNull()
    }

    /**
     * Writes "true" or "false", or a null flag value when value is null.
     */
    fun setCleoAccountsEnabled(value: Boolean?) {
        featureFlagOverrides.setLocalFlag(flagKey = CLEO_ACCOUNTS_KEY, flagValue = value?.toString())
    }

    fun setCleoProfilesEnabled(value: Boolean?) {
        featureFlagOverrides.setLocalFlag(flagKey = CLEO_PROFILES_KEY, flagValue = value?.toString())
    }

    fun setCleoServicesEnabled(value: Boolean?) {
        featureFlagOverrides.setLocalFlag(flagKey = CLEO_SERVICES_KEY, flagValue = value?.toString())
    }
}
