/*
 * Builds a ClaimsState from raw claims by combining each Firebase flag with its locally stored
 * override.
 */
package com.galbelia.owletcore.firebase.claims

import app.featureflag.LocalFlagStore

class ClaimsParserImpl(
        localFeatureFlagOverrides: LocalFlagStore
) : ClaimsParser {

    /**
     * Overrides are looked up again on each getState call.
     */
    private val claimsOverrides = LocalClaimsOverride(localFeatureFlagOverrides)

    override fun getState(claims: Map<String, Any?>): ClaimsState {

        // Only a Boolean true counts: a missing key, null or the string "true" gives false, so
        // {cleoAccounts: "true"} yields firebaseValue false.
        return ClaimsState(
                cleoAccounts = Claim(
                        firebaseValue = claims["cleoAccounts"] == true,
                        overrideValue = claimsOverrides.isCleoAccountsEnabled()
                ),
                cleoServices = Claim(
                        firebaseValue = claims["cleoServices"] == true,
                        overrideValue = claimsOverrides.isCleoServicesEnabled()
                ),
                cleoProfiles = Claim(
                        firebaseValue = claims["cleoProfiles"] == true,
                        overrideValue = claimsOverrides.isCleoProfilesEnabled()
                )
        )
    }

}
