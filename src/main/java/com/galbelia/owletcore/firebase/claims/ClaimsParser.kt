/*
 * Contract that maps a raw token-claims map, whose values may be any type or null, to a
 * ClaimsState.
 */
package com.galbelia.owletcore.firebase.claims

interface ClaimsParser {

    fun getState(claims: Map<String, Any?>): ClaimsState
}

private const val CLEO_SERVICES_KEY = "cleoServices"
private const val CLEO_ACCOUNTS_KEY = "cleoAccounts"
private const val CLEO_PROFILES_KEY = "cleoProfiles"
