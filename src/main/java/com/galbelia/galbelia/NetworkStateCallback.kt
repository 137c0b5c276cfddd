package com.galbelia.galbelia

import android.net.ConnectivityManager
import android.net.Network
import app.analytics.AuthAnalytics

/**
 * Logs each connectivity change with the user's login status at that moment.
 */
class NetworkStateCallback: ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        // State is read when the callback fires, not when it is registered.
        val state = GalbeLiaApp.store().state
        AuthAnalytics.instance.logConnectionAvailable(state.core.auth.isLoggedIn)
    }

    override fun onLost(network: Network) {
        val state = GalbeLiaApp.store().state
        AuthAnalytics.instance.logConnectionLost(state.core.auth.isLoggedIn)
    }
}
