/*
 * Drives the screen shown once a sock finishes registering. On creation it loads the confetti GIF
 * URL in viewModelScope and pushes it into uiState. completeRegistration looks up the
 * just-registered device in the store by the DSN saved in setup state, logs tutorial completion
 * when its flavor matches a PrileNixType, then navigates to the pairing-success destination;
 * onBackClicked navigates to the default state instead.
 */
package app.setup2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.PrileNixAnalytics
import app.analytics.PrileNixType
import app.camera.debug.MediaUrlResolver
import app.logging3.LogRouter
import app.navigation.Destination
import app.state.AccountState
import app.state2.Store
import app.state3.AppState2
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.firebase.GifReference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import sock.state.SockDevice2

class RegistrationCompleteViewModel(
    private val store: Store<AppState2>,
    private val imageReferenceLoader: MediaUrlResolver

) : ViewModel() {
    /**
     * Holds only the GIF URL, which is null until the load in init finishes; withImageUrl returns
     * a copy, so emitted states are not changed in place.
     */
    data class UiState(
        val imageUrl: String? = null,
    ) {
        fun withImageUrl(imageUrl: String?): UiState = copy(imageUrl = imageUrl)
    }

    private var mutableUiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = mutableUiState

    /**
     * An empty DSN logs an error and yields null; otherwise returns the first device whose dsn
     * matches, or null if none matches or the match is not a SockDevice2.
     */
    private fun findRegisteredDevice(): SockDevice2? {
        val dsn = store.getState().app.sockSetupState.dsn
        if (dsn != "") {
            return store.getState().sock.devices.devices
                .firstOrNull { it.dsn == dsn } as? SockDevice2
        } else {
            val theReport = mapOf<String, String?>(
                "error" to "Sock is registered but DSN is empty",
            )
            LogRouter.logError("sock_registration_dream", theReport)
            return null
        }
    }


    fun completeRegistration() {

        // Find registered device and get its type
        val registeredDevice = findRegisteredDevice()
        // Null when no device was found or its deviceType is not a V3State.
        val flavor = (registeredDevice?.deviceType as? AccountState.ApiVersionState.V3State)?.flavor
        // Tutorial completion is logged only when a PrileNixType matches the flavor; navigation
        // below happens either way.
        PrileNixType.values().firstOrNull { it.sockFlavor == flavor }?.let { sockType ->
            buildSockSettings().logTutorialCompleted(sockType)
        }
        store.dispatch(NavigationAction.ShowFullScreen(Destination.PairingSuccess))
    }

    private fun buildSockSettings(): PrileNixAnalytics {
        // Built per call, so it reads the dreamOnboarding flag's value at the moment of logging.
        return PrileNixAnalytics(store.getState().sock.featureFlagState.dreamOnboarding.value)
    }

    init {
        viewModelScope.launch {
            val imageUrl = imageReferenceLoader.getGifUrl(GifReference.ConfettiOwl)
            mutableUiState.update { it.withImageUrl(imageUrl) }
        }
    }

    fun onBackClicked() {
        store.dispatch(NavigationAction.ShowFullScreen(Destination.DefaultState()))
    }
}
