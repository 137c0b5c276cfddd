/*
 * Maps store state to a setup-screen UI state and drives device setup by dispatching store
 * actions. The init block wraps the store's state flow in UiStateFlow. Its collector turns each
 * AppState2 into a UiState, drops repeated equal states, and writes the result into
 * mutableUiState, which backs uiState. The collector shares two fields with the view model:
 * setupState holds the last setup state seen, so a new UI kind is worked out only when that state
 * changes, and connectAttempted limits the manual connect dispatch to once. The public methods
 * dispatch navigation or abort actions, or set the continue-button state directly.
 */
package app.setup2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.debug.BuildInfo
import app.models.BaseSetupResult
import app.models.SetupDevice
import app.models.SetupResult
import app.models.SetupState
import app.navigation.DeepLinkAction
import app.navigation.Destination
import app.state.AccountState
import app.state2.Store
import app.state3.AppState2
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.redux.SockSetupAction
import com.galbelia.smartsock.ayla.state.AylaSetupAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SetupViewModel(
    private val store: Store<AppState2>,
    private val wifiInfoProvider: BuildInfo
) : ViewModel() {
    companion object {
        /**
         * DeviceFailure errors whose type is in this set are the only ones that produce
         * SetupErrorState. Any other error falls back to Initial.
         */
        private val DEV_BASES = setOf(
            BaseSetupResult.FieldAppWithDevBase,
            BaseSetupResult.EuropeAppWithDevBase,
            BaseSetupResult.DevAppWithFieldBase,
            BaseSetupResult.DevAppWithEuropeBase,
            BaseSetupResult.EuropeAppWithFieldBase,
            BaseSetupResult.FieldAppWithEuropeBase
        )
    }

    data class UiContent(
        val isSmartSockV3: Boolean = false
    )

    /**
     * Set on the first non-null setup device and never reset, so later devices seen by this view
     * model start no new connection.
     */
    private var connectAttempted: Boolean = false
    /**
     * Starts at Idle, so a first emission whose setup state is Idle keeps the initial UI state and
     * runs no mapping.
     */
    private var setupState: SetupState = SetupState.Idle

    sealed class UiState {
        abstract val uiContent: UiContent

        data class Initial(override val uiContent: UiContent) : UiState()
        data class DisableContinueSetupState(override val uiContent: UiContent) : UiState()
        data class EnableContinueSetupState(override val uiContent: UiContent) : UiState()
        data class SetupConnectedState(override val uiContent: UiContent) : UiState()
        data class SetupErrorState(
            override val uiContent: UiContent,
            val setupError: SetupResult
        ) : UiState()
    }

    /**
     * Each collection collects the upstream flow with a new UiStateCollector, so the mapping and
     * its dispatches run in the collecting coroutine.
     */
    class UiStateFlow(
        private val flow: Flow<AppState2>,
        private val viewModel: SetupViewModel
    ) : Flow<UiState> {
        override suspend fun collect(collector: FlowCollector<UiState>) {
            flow.collect(UiStateCollector(collector, viewModel))
        }

        class UiStateCollector(
            private val collector: FlowCollector<UiState>,
            private val viewModel: SetupViewModel
        ) : FlowCollector<AppState2> {
            override suspend fun emit(value: AppState2) {
                val setupDevice = value.app.sockSetupState.setupDevice
                val newSetupState = value.sock.aylaState.aylaSetupState
                // If deviceType is not an ApiVersionState, the safe cast gives null, and null ==
                // true is false, so the device is treated as not V3.
                val apiVersionState = value.app.navigationState.deviceSetupState.deviceType as? AccountState.ApiVersionState
                val smartSockV3 = apiVersionState?.isNotPrimaryFlavor() == true
                // A store emission whose setup state equals the last one seen keeps the current UI state.
                // Only a change in setup state can produce the connected or error UI.
                val shouldUpdate = viewModel.setupState != newSetupState
                val previousUiState = viewModel.mutableUiState.value
                // Content is rebuilt on every emission, so isSmartSockV3 stays current even when
                // the state kind is kept.
                val newUiContent = previousUiState.uiContent.copy(isSmartSockV3 = smartSockV3)
                val newUiState = when {
                    shouldUpdate -> {
                        // Recorded before mapping. For example, going from ConnectedToDevice to an
                        // Error that is not a dev-base DeviceFailure makes stateFor return null,
                        // so the UI becomes Initial and stays there until the setup state changes
                        // again.
                        viewModel.setupState = newSetupState
                        viewModel.stateFor(newSetupState, setupDevice, newUiContent)
                            ?: UiState.Initial(newUiContent)
                    }

                    else -> viewModel.withContent(previousUiState, newUiContent)
                }
                // Only the first setup device seen triggers a manual connection.
                if (!viewModel.connectAttempted && setupDevice != null) {
                    // The flag is set before the dispatch, so any emission that follows already
                    // sees it set.
                    viewModel.connectAttempted = true
                    viewModel.connectToDeviceManually(setupDevice)
                }
                collector.emit(newUiState)
            }
        }
    }

    private val mutableUiState = MutableStateFlow<UiState>(
        UiState.Initial(UiContent())
    )
    val uiState: StateFlow<UiState> = mutableUiState

    init {
        val flow = store.stateFlow

        // distinctUntilChanged compares UI states by data-class equality, so setUiState only
        // receives changes. The collection lasts until viewModelScope is cancelled.
        flow
            .uiStateFlow()
            .distinctUntilChanged()
            .onEach(::setUiState)
            .launchIn(viewModelScope)
    }

    /**
     * Always returns true after dispatching the abort action and the navigation action.
     */
    fun abortSetup(): Boolean {
        store.dispatch(AylaSetupAction.Abort)
        store.dispatch(NavigationAction.ShowFullScreen(Destination.DefaultState()))
        return true
    }

    fun updateContinueState() {
        when {
            // A null version name counts as no match, so it gives the disabled state.
            wifiInfoProvider.getVersionName()?.startsWith("Owlet-") == true -> setUiState(
                UiState.EnableContinueSetupState(mutableUiState.value.uiContent)
            )

            else -> setUiState(
                UiState.DisableContinueSetupState(mutableUiState.value.uiContent)
            )
        }
    }

    fun openFullScreenSetup() {
        store.dispatch(NavigationAction.ShowFullScreen(Destination.TermsOfService))
    }

    fun openSettingsIntent() {
        store.dispatch(NavigationAction.OpenIntent(DeepLinkAction.Done))
    }

    private fun Flow<AppState2>.uiStateFlow(): Flow<UiState> = UiStateFlow(this, this@SetupViewModel)

    /**
     * A null result tells the caller to fall back to Initial.
     */
    private fun stateFor(
        aylaSetupState: SetupState,
        setupDevice: SetupDevice?,
        uiContent: UiContent
    ) = when (aylaSetupState) {
        is SetupState.ConnectedToDevice -> connectedState(setupDevice, uiContent)
        is SetupState.Error -> setupErrorState(aylaSetupState, uiContent)
        else -> null
    }

    private fun connectedState(
        setupDevice: SetupDevice?,
        uiContent: UiContent
    ): UiState {
        // The connected UI is returned even without a device; only the store update needs the
        // device.
        if (setupDevice != null) {
            dispatchUpdateSetupState(setupDevice)
        }
        return UiState.SetupConnectedState(uiContent)
    }

    private fun setupErrorState(
        aylaSetupState: SetupState.Error,
        uiContent: UiContent
    ): UiState? {
        return when {
            // The is check smart-casts error, which lets errorType be read.
            aylaSetupState.error is SetupResult.DeviceFailure && isDevBaseError(aylaSetupState.error.errorType) -> {
                UiState.SetupErrorState(
                    uiContent = uiContent,
                    setupError = aylaSetupState.error
                )
            }

            else -> null
        }
    }

    private fun isDevBaseError(errorType: BaseSetupResult) = errorType in DEV_BASES

    /**
     * Keeps the state kind and its other fields, such as setupError, and swaps in only the
     * content.
     */
    private fun withContent(state: UiState, uiContent: UiContent): UiState = when (state) {
        is UiState.Initial -> state.copy(uiContent = uiContent)
        is UiState.DisableContinueSetupState -> state.copy(uiContent = uiContent)
        is UiState.EnableContinueSetupState -> state.copy(uiContent = uiContent)
        is UiState.SetupConnectedState -> state.copy(uiContent = uiContent)
        is UiState.SetupErrorState -> state.copy(uiContent = uiContent)
    }

    /**
     * Written both by the store collection and by updateContinueState, so the latest write wins.
     */
    private fun setUiState(state: UiState) {
        mutableUiState.value = state
    }

    private fun dispatchUpdateSetupState(setupDevice: SetupDevice) {
        store.dispatch(SockSetupAction.UpdateSetupState(setupDevice))
    }

    private fun connectToDeviceManually(setupDevice: SetupDevice) {
        store.dispatch(AylaSetupAction.ConnectToDeviceManually(setupDevice))
    }
}
