/*
 * Invoked as a no-argument callback, it navigates full screen back to the select-sock-access-point
 * named state, the same target OpenAccessPointAction uses.
 */
package app.util

import app.navigation.Destination
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.navigation.NavigationAction

internal object OpenAccessPointFallbackAction : () -> Unit {
    override fun invoke() {
        GalbeLiaApp.navigator().navigate(NavigationAction.ShowFullScreen(Destination.BackToNamedState("select-sock-access-point")))
    }
}
