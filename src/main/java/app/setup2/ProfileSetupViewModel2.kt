/*
 * Saves a monitoree profile through the remote API, then handles what comes after setup: analytics
 * logging, starting a smart sock migration and choosing where to navigate. saveMonitoree moves the
 * exposed state from Idle to Saving and runs the request on the IO dispatcher. It then switches to
 * the main dispatcher to handle the result: a failure sets Error, and a success logs the days
 * until the due date, copies the returned id onto the monitoree and tries to start the migration.
 * navigateAfterSetup reads the device setup state in the store to pick the next full-screen
 * destination.
 */
package app.setup2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.navigation.Destination
import app.onboarding2.OnboardingStep
import app.remote.ApiResult
import app.remote.MonitoreeApi
import app.network.DispatcherProvider
import app.network.TimeProvider
import app.camera.debug.TimeZoneProvider
import app.state.AccountState
import app.state2.Store
import app.state3.AppState2
import app.analytics.PrileNixAnalytics

import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.smartsock.smartsockmigration.SmartSockMigrationAction

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ProfileSetupViewModel2(
    private val useCaseFactory: MonitoreeApi,
    private val dispatchers: DispatcherProvider,
    private val store: Store<AppState2>,
    private val timeZoneProvider: TimeZoneProvider,
    private val dateTimeProvider: TimeProvider
) : ViewModel() {

    private val state = MutableStateFlow<ProfileSetupState>(ProfileSetupState.Idle)

    sealed class ProfileSetupState {
        object Idle : ProfileSetupState()
        object Saving : ProfileSetupState()
        object Finished : ProfileSetupState()
        object Error : ProfileSetupState()
    }

    /**
     * Returns without touching the state if there is no current user or the monitoree is null, so
     * the UI never sees Saving for a request that was not sent.
     */
    fun saveMonitoree(monitoree: Reference.Monitoree?) {
        val core = store.state.core
        val user = core.currentUser ?: return
        val monitoree = monitoree ?: return
        state.value = ProfileSetupState.Saving
        viewModelScope.launch(dispatchers.ioDispatcher) {
            val result = useCaseFactory
                .updateMonitoree(
                    user.id,
                    monitoree
                )
                .execute()
            val mainDispatcher = dispatchers.mainDispatcher
            // The result is handled on the main dispatcher, so state writes and store dispatches
            // happen there and not on the IO thread.
            withContext(mainDispatcher) {
                when (result) {
                    is ApiResult.Success -> {
                        val daysToDue = daysUntilDueDate(result.data.dueDate)
                        createFeatureFlags().logChildCreated(daysToDue, null)
                        // This changes the caller's object, so the migration below uses the id
                        // returned by the update call.
                        monitoree.id = result.data.id
                        startSmartSockMigration(monitoree)
                    }
                    else -> {
                        //show error
                        state.value =
                            ProfileSetupState.Error
                    }
                }
            }
        }
    }

    /**
     * Converts epoch seconds, with any fraction dropped, to a local date-time in the provider's
     * time zone and counts whole days from now. For example, a due date 36 hours ahead gives 1, a
     * date in the past gives a negative count, and null gives 0.
     */
    private fun daysUntilDueDate(dueDateInSeconds: Double?): Long {
        if (dueDateInSeconds == null) return 0
        return dateTimeProvider.currentLocalDateTime().until(
            LocalDateTime.ofInstant(
                Instant.ofEpochSecond(dueDateInSeconds.toLong()),
                ZoneId.of(timeZoneProvider.timeZone.id)
            ), ChronoUnit.DAYS
        )
    }

    /**
     * The state is set to Finished only here. If the migration dispatch returns non-null, the
     * state stays Saving as far as this class is concerned.
     */
    private fun startSmartSockMigration(monitoree: Reference.Monitoree) {
        val service = getSelectedService()
        // Without a selected service there is nothing to migrate, so setup is finished right away
        if (service == null || GalbeLiaApp.store().dispatch(SmartSockMigrationAction.Start(service.id, monitoree.id)) == null) {
            state.value = ProfileSetupState.Finished
        }
    }

    fun getUiState(): StateFlow<ProfileSetupState> {
        return state.asStateFlow()
    }

    private fun createFeatureFlags() = PrileNixAnalytics(
        store.stateFlow.value.sock.featureFlagState.dreamOnboarding.value
    )

    private val selectedServiceId get() = store.state.app.navigationState.deviceSetupState.serviceKey
    /**
     * The key comes from device setup state, and the cast lets a missing entry come back as null.
     */
    private fun getSelectedService(): Reference.Service? =
        (store.state.core.firebaseDatabase.services[selectedServiceId] as Reference.Service?)

    fun navigateAfterSetup() {
        // A null flag counts as false, so the device-type branch below is used.
        val allowOnboarding = store.state.app.navigationState.deviceSetupState.cameraProfileAddChildFlow ?: false
        if (allowOnboarding) {
            store.dispatch(
                NavigationAction.ShowFullScreen(
                Destination.YoureOwlSet(OnboardingStep.None))
            )
        }
        else {
            // If no device type is stored, DefaultState is used, which leads to YoureOwlSet with
            // no onboarding step.
            val accountState = store.state.app.navigationState.deviceSetupState.deviceType ?: AccountState.DefaultState
            val destination = when (accountState) {
                is AccountState.ApiVersionState -> accountState.chooseThreeWay(
                    Destination.YoureOwlSet(OnboardingStep.None),
                    Destination.SockSetupOtaUpdatingV3(OnboardingStep.DueDate),
                    if (store.state.sock.featureFlagState.dreamOnboarding.value)
                        Destination.SockSetupFinished else
                            Destination.YoureOwlSet(OnboardingStep.None)
                )
                is AccountState.PlanState -> Destination.SettingsHome
                is AccountState.DefaultState -> Destination.YoureOwlSet(OnboardingStep.None)
            }
            GalbeLiaApp.store().dispatch(NavigationAction.ShowFullScreen(destination))
        }
    }

    /**
     * Navigates back to the entry in the navigation history stored under
     * BORN_YET_ONBOARDING_STATE, not to a new screen.
     */
    fun showBornYetScreen() {
        store.dispatch(
            NavigationAction.ShowFullScreen(Destination.BackToNamedState(
            BORN_YET_ONBOARDING_STATE))
        )
    }

    companion object {
        const val BORN_YET_ONBOARDING_STATE = "child-profile-born-yet-fragment"
    }
}
