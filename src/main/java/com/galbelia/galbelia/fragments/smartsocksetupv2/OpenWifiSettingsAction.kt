/*
 * A no-argument callback that dispatches a navigation OpenIntent action carrying
 * DeepLinkAction.Done to the global store.
 */
package com.galbelia.galbelia.fragments.smartsocksetupv2

import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.navigation.NavigationAction
import app.navigation.DeepLinkAction

internal object OpenWifiSettingsAction : () -> Unit {
    override fun invoke() {
        GalbeLiaApp.store.dispatch(
                NavigationAction.OpenIntent(
                        intentAction = DeepLinkAction.Done
                )
        )
    }
}
