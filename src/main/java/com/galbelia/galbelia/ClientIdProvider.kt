/*
 * Reads the client id from the global store's shared-preferences state on every call.
 */
package com.galbelia.galbelia

internal object ClientIdProvider : () -> String {
    override fun invoke(): String = GalbeLiaApp.store.state.core.sharedPreferencesState.clientId
}
