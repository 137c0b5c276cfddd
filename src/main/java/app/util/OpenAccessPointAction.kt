/*
 * Navigation callback, usable wherever a no-argument function is expected, that shows the
 * select-sock-access-point named state full screen.
 */
package app.util

import app.navigation.Destination
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.navigation.NavigationAction

internal object OpenAccessPointAction : () -> Unit {
    override fun invoke() {
        GalbeLiaApp.navigator().navigate(NavigationAction.ShowFullScreen(Destination.BackToNamedState("select-sock-access-point")))
    }
}
