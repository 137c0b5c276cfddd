/*
 * Drives the sock registration step from the store's current state snapshot. It looks up the sock
 * whose DSN setup recorded, may log a tutorial-start analytics event, then opens the sleep-safety
 * tutorial, or the default destination on skip.
 */
package app.setup2

import androidx.lifecycle.ViewModel
import app.analytics.PrileNixAnalytics
import app.analytics.PrileNixType
import app.logging3.LogRouter
import app.navigation.Destination
import app.state.AccountState
import app.state2.Store
import app.state3.AppState2
import com.galbelia.galbelia.navigation.NavigationAction
import sock.state.SockDevice2

class SockRegistrationViewModel(private val store: Store<AppState2>) : ViewModel() {

    private fun findRegisteredSock(): SockDevice2? {
        val registeredSockDsn: String = store.stateFlow.value.app.sockSetupState.dsn

        // An empty DSN is logged as an error and yields null, so onNext skips the analytics event.
        if (registeredSockDsn == "") {
            LogRouter.logError(
                "sock_registration_dream",
                mapOf("error" to "Sock is registered but DSN is empty"),
            )
            return null
        }

        // A device with this DSN that is not a SockDevice2 also yields null.
        val registeredSock = store.stateFlow.value.sock.devices.devices.find { it.dsn == registeredSockDsn }
        return registeredSock as? SockDevice2
    }

    fun onNext() {
        val registeredSock: SockDevice2? = findRegisteredSock()
        // Analytics is logged only for V3 devices whose flavor matches a PrileNixType entry.
        // Navigation below runs either way.
        val deviceType = registeredSock?.deviceType as? AccountState.ApiVersionState.V3State
        val prileNixType =
            PrileNixType.entries.find { it.sockFlavor == deviceType?.flavor }

        prileNixType?.let { buildSockSettings().logTutorialStarted(it) }

        // The tutorial receives the DSN straight from setup state, even when no sock was found.
        val nextDestination: Destination = Destination.SockDreamTutorialSleepSafety(
            store.stateFlow.value.app.sockSetupState.dsn
        )
        store.dispatch(NavigationAction.ShowFullScreen(nextDestination))
    }

    private fun buildSockSettings(): PrileNixAnalytics {
        // The analytics object is built from the current dream-onboarding feature flag value.
        return PrileNixAnalytics(store.stateFlow.value.sock.featureFlagState.dreamOnboarding.value)
    }

    fun onSkip() {
        val nextDestination: Destination = Destination.DefaultState()
        store.dispatch(NavigationAction.ShowFullScreen(nextDestination))
    }
}
