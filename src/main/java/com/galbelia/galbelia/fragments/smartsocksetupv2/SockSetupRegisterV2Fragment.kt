/*
 * Runs the device registration step of sock setup and reacts to its outcome through the global
 * store. onCreate reads the setup device from store state. Each onStart resets registration,
 * dispatches RegisterDevice and collects the store's stateFlow. Each emission goes through
 * handleState, which records the registered DSN and reacts to device type or errors.
 * findSockService then looks for a device with that DSN in the database state. Once a service is
 * found, collection is cancelled and the screen moves to ClipsLoading. Back and the up arrow abort
 * registration and return to a named earlier screen.
 */
package com.galbelia.galbelia.fragments.smartsocksetupv2

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.state.AccountState
import app.state.AppState
import app.state3.AppState2
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.redux.SockSetupAction
import com.galbelia.galbelia.utils.viewBindingFragment
import com.galbelia.smartsock.ayla.state.AylaSetupAction
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.models.SetupDevice
import app.models.SetupResult
import app.models.SetupState
import app.navigation.Destination
import app.util.findServiceByDeviceKey
import app.util.isGalbeLiaInstalled as isOwletCareInstalled
import app.util.openOwletSleepApp
import app.util.showResultDialog

class SockSetupRegisterV2Fragment : OwletFragment(R.layout.fragment_register_base_station_v2) {

    /**
     * Captured once in onCreate and sent again on every onStart, so each restart registers the
     * same device.
     */
    private var registrationToken: SetupDevice? = null
    /**
     * stateFlow emits the whole AppState2 on any change, so handleState uses this to react to each
     * distinct setup state only once. It starts as Idle, so an initial Idle emission is ignored.
     */
    private var lastState: SetupState = SetupState.Idle
    /**
     * Cancelled in onStop and as soon as a matching service is found, so navigation to
     * ClipsLoading is dispatched from one emission only.
     */
    private var collectJob: Job? = null

    private val binding by viewBindingFragment(SockBindingFactory)

    /**
     * Holds the DSN taken from RegistrationCompleted. Until that state arrives it keeps this
     * literal value, and findSockService still compares each device's dsn against it.
     */
    private var targetDsn: String = "unavailable"

    companion object {
        @JvmStatic
        fun newInstance() = SockSetupRegisterV2Fragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Get the registration token
        val appState = GalbeLiaApp.store.state as AppState2
        // The cast throws ClassCastException if the store state is not an AppState2.
        registrationToken = appState.app.sockSetupState.setupDevice
    }

    /**
     * ResetRegistration is dispatched before RegisterDevice on each start. Collection is tied to
     * viewLifecycleOwner's scope and is also cancelled explicitly in onStop.
     */
    override fun onStart() {
        super.onStart()

        // Reset any previous registration attempt
        GalbeLiaApp.store.dispatch(AylaSetupAction.ResetRegistration)

        // Start the registration process
        GalbeLiaApp.store.dispatch(AylaSetupAction.RegisterDevice(registrationToken))

        // Setup UI
        binding.upNavigation.setOnClickListener { onBackClick(this) }

        // Start observing state changes
        collectJob = GalbeLiaApp.store.stateFlow
                .onEach { renderState(this, it) }
                .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onStop() {
        collectJob?.cancel()
        super.onStop()
    }

    private fun renderState(fragment: SockSetupRegisterV2Fragment, state: AppState2) {
        handleStateUpdate(state)
    }

    /**
     * handleState runs first so that targetDsn can be updated from this same emission before the
     * device search uses it.
     */
    private fun handleStateUpdate(state: AppState2) {
        // Get the setup state
        val setupState = state.sock.aylaState.aylaSetupState
        handleState(setupState)

        // Look for the service of the device with the registered DSN
        findSockService(state.core.firebaseDatabase)
    }

    private fun findSockService(state: AppState) {
        // Takes the first device key whose dsn equals targetDsn. The result is null when no device
        // matches.
        val key = state.devices.keys.firstOrNull {
            state.devices[it]?.dsn == targetDsn
        }

        val sockServiceKey = findServiceByDeviceKey(state, key ?: "")
        // A null result means no service exists yet. Collection then continues, and the search
        // repeats on the next emission.
        if (sockServiceKey != null) {
            // Collection is cancelled before dispatching, so the dispatches below cannot
            // re-trigger this branch through a later emission.
            collectJob?.cancel()
            GalbeLiaApp.store.dispatch(SockSetupAction.UpdateSockServiceKey(sockServiceKey.id))
            GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(selectedFullscreen = Destination.ClipsLoading))
        }
    }

    private fun handleState(state: SetupState) {
        // Consecutive equal states are skipped. For example, Error followed by Error runs
        // handleError once, while Error, Idle, Error runs it twice.
        if (state == lastState) return
        lastState = state

        when (state) {
            is SetupState.RegistrationCompleted -> {
                // The DSN is stored even when deviceType is not an ApiVersionState, so
                // findSockService can still match the device in that case.
                targetDsn = state.dsn
                val deviceType = state.deviceType
                if (deviceType is AccountState.ApiVersionState) {
                    handleSockType(deviceType)
                }
            }
            is SetupState.Error -> {
                handleError(state.error)
            }
            else -> {
                // Other states not handled
            }
        }
    }

    /**
     * V2 and non-primary V3 devices both store the DSN in setup state. A primary-flavor V3 device
     * only gets a dialog, and no DSN is dispatched.
     */
    private fun handleSockType(sockType: AccountState.ApiVersionState) {
        when (sockType) {
            is AccountState.ApiVersionState.V2State -> {
                GalbeLiaApp.store.dispatch(SockSetupAction.UpdateDsn(targetDsn))
            }
            is AccountState.ApiVersionState.V3State -> {
                if (sockType.isPrimaryFlavor()) {
                    // Owlet Dream app required
                    context?.run {
                        // Nothing is shown if the fragment has no context. The positive label
                        // depends on isOwletCareInstalled. Positive calls openOwletSleepApp, and
                        // negative runs the same abort-and-back path as onBackPressed.
                        showResultDialog(
                            R.string.owlet_dream_required_title,
                            R.string.owlet_dream_required_message,
                            positiveStringId = if (context?.isOwletCareInstalled() == true) {
                                R.string.open_app
                            } else {
                                R.string.get_app
                            },
                            negativeStringId = R.string.back,
                            onPositive = { context?.openOwletSleepApp() },
                            onNegative = { onBackPressed() }
                        )
                    }
                } else {
                    GalbeLiaApp.store.dispatch(SockSetupAction.UpdateDsn(targetDsn))
                }
            }
        }
    }

    /**
     * All four listed failures lead to DreamFinished. Any other SetupResult, such as
     * NetworkFailure, causes no navigation from this screen.
     */
    private fun handleError(error: SetupResult) {
        when (error) {
            is SetupResult.SetupFailure -> {
                // Handle setup failure
                GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(selectedFullscreen = Destination.DreamFinished))
            }
            is SetupResult.RegistrationFailure -> {
                // Handle registration failure
                GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(selectedFullscreen = Destination.DreamFinished))
            }
            is SetupResult.DsnFailure -> {
                // Handle DSN failure
                GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(selectedFullscreen = Destination.DreamFinished))
            }
            is SetupResult.DeviceFailure -> {
                // Handle device failure
                GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(selectedFullscreen = Destination.DreamFinished))
            }
            else -> {
                // No navigation for other results
            }
        }
    }

    /**
     * Abort is dispatched before navigation. Returning true reports the press as handled.
     */
    public override fun onBackPressed(): Boolean {
        // Abort registration before going back
        GalbeLiaApp.store.dispatch(AylaSetupAction.Abort)
        GalbeLiaApp.store.dispatch(
                NavigationAction.ShowFullScreen(selectedFullscreen = Destination.BackToNamedState("lets-connect-the-base-v2"))
        )

        return true
    }

    /**
     * Lets the up arrow follow exactly the same path as the back button.
     */
    private fun onBackClick(fragment: SockSetupRegisterV2Fragment) {
        fragment.onBackPressed()
    }
}
