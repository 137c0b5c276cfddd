/*
 * Drives the dream setup screen by turning each store state into a UiState, and each user action
 * into a navigation dispatch or a sock alert. The init block collects store.stateFlow in
 * viewModelScope through UiStateFlow and UiStateCollector, so getUiState follows the store while
 * the ViewModel lives. The three color methods share one job slot, so starting one cancels an
 * alert still being sent.
 */
package app.setup2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AlertColor
import app.analytics.PrileNixAnalytics
import app.logging3.LogRouter
import app.models.SetupState
import app.navigation.Destination
import app.network.DispatcherProvider
import app.state2.Store
import app.state3.AppState2
import com.galbelia.galbelia.navigation.NavigationAction
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import sock.state.SockDevice2 as Sock2

class DreamSetupViewModel(
    private val store: Store<AppState2>,
    private val dispatchers: DispatcherProvider
) : ViewModel() {
    /**
     * Holds the latest alert-sending coroutine so the next color tap can cancel it.
     */
    private var job: Job? = null
    data class UiState(
        val didShowInSetupDreamEducation: Boolean = false,
        val isV4LayoutEnabled: Boolean = false,
        val isSaMDLayoutEnabled: Boolean = false,
    ) {
        /**
         * For example, V4 false and SaMD true gives true.
         */
        val isAnyLayoutEnabled: Boolean get() = isV4LayoutEnabled || isSaMDLayoutEnabled
    }

    private val uiState = MutableStateFlow(UiState())

    init {
        // UiState is a data class, so distinctUntilChanged drops store states that map to an equal
        // UiState.
        UiStateFlow(store.stateFlow)
            .distinctUntilChanged()
            .onEach {
                uiState.value = it
            }
            .launchIn(viewModelScope)
    }

    fun onContinueClicked() {
        // Reads the flag from the store at click time, not from uiState.
        if (isDreamLayoutEnabled) {
            store.dispatch(NavigationAction.ShowFullScreen(Destination.SleepSafetyStart))
        } else {
            store.dispatch(NavigationAction.ShowFullScreen(Destination.SockSetupPairing))
        }
    }

    fun setBlueColor() {
        job?.cancel()
        job = viewModelScope.launch(dispatchers.ioDispatcher) {
            // This local store shadows the field and holds the matched sock; when it is null, no
            // alert is sent.
            val store = store.state.findRegisteredSock()
            store?.sendLowAlert(this)
        }
        // Logged right away, whether or not an alert is sent.
        colorState.logSockSoundTested(AlertColor.BLUE)
    }

    fun setLavenderColor() {
        job?.cancel()
        job = viewModelScope.launch(dispatchers.ioDispatcher) {
            val store = store.state.findRegisteredSock()
            store?.sendDreamAlert(this)
        }
        colorState.logSockSoundTested(AlertColor.LAVENDER)
    }

    fun setYellowColor() {
        job?.cancel()
        job = viewModelScope.launch(dispatchers.ioDispatcher) {
            val store = store.state.findRegisteredSock()
            store?.sendMediumAlert(this)
        }
        colorState.logSockSoundTested(AlertColor.YELLOW)
    }

    /**
     * Built anew on each access from the current flag value.
     */
    private val colorState get() = PrileNixAnalytics(store.stateFlow.value.isDreamLayoutEnabled)

    private fun AppState2.findRegisteredSock(): Sock2? {
        // A null DSN, including any setup state other than RegistrationCompleted, logs an error
        // and yields null.
        val dsn = getRegisteredDsn() ?: run {
            LogRouter.logError(
                "sock_registration_dream",
                mapOf("error" to "Sock is registered but DSN is empty"),
            )
            return null
        }
        // Takes the first device with a matching DSN; a match that is not a Sock2 also yields
        // null.
        return this.sock.devices.devices.firstOrNull { it.dsn == dsn } as? Sock2
    }

    private fun AppState2.getRegisteredDsn(): String? {
        val registrationState = sock.aylaState.aylaSetupState as? SetupState.RegistrationCompleted
        return registrationState?.dsn
    }

    private val isDreamLayoutEnabled: Boolean get() = store.state.isDreamLayoutEnabled

    private val AppState2.isDreamLayoutEnabled get() = sock.featureFlagState.dreamOnboarding.value

    fun onBackPressed(): Boolean {
        store.dispatch(NavigationAction.ShowFullScreen(Destination.DefaultState()))
        // Always reports the back press as handled.
        return true
    }

    fun getUiState(): StateFlow<UiState> = uiState

    // Maps every app state to the UI state of this screen.
    private inner class UiStateFlow(private val source: Flow<AppState2>) : Flow<UiState> {
        override suspend fun collect(collector: FlowCollector<UiState>) {
            source.collect(UiStateCollector(collector))
        }
    }

    private inner class UiStateCollector(private val collector: FlowCollector<UiState>) :
        FlowCollector<AppState2> {
        override suspend fun emit(value: AppState2) {
            // Runs findRegisteredSock twice per state, so a missing DSN logs twice per emission
            // and leaves both layout flags false.
            collector.emit(
                UiState(
                    didShowInSetupDreamEducation = value.core.sharedPreferencesState.didShowInSetupDreamEducation,
                    isV4LayoutEnabled = value.findRegisteredSock()?.sockTypeInfo?.isUkCe() ?: false,
                    isSaMDLayoutEnabled = value.findRegisteredSock()?.sockTypeInfo?.isSaMD() ?: false,
                )
            )
        }
    }
}
